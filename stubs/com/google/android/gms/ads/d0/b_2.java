// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads.d0;

import com.google.android.gms.ads.LoadAdError;

/** AppOpenAdLoadCallback */
public abstract class b_2 {
    public void a(a_2 ad) {
    }

    public void a(LoadAdError loadAdError) {
    }
}
