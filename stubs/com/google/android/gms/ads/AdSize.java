// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize */
    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
