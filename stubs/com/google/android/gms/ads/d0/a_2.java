// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads.d0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** AppOpenAd: none ever loads. */
public abstract class a_2 {
    /** load */
    public static void a(Context context, String adUnitId, AdRequest adRequest, b_2 callback) {
        callback.a(new LoadAdError());
    }

    /** setFullScreenContentCallback */
    public abstract void a(FullScreenContentCallback callback);

    /** show */
    public abstract void a(Activity activity);
}
