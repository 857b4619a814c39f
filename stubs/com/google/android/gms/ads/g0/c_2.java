// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads.g0;

import com.google.android.gms.ads.LoadAdError;

/** RewardedAdLoadCallback */
public abstract class c_2 {
    public void a(b_2 ad) {
    }

    public void a(LoadAdError loadAdError) {
    }
}
