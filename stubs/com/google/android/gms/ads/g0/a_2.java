// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads.g0;

/** RewardItem */
public abstract class a_2 {
    /** getAmount */
    public abstract int a();

    /** getType */
    public abstract String b();
}
