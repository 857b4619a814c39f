// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(com.google.android.gms.ads.g0.a_2 rewardItem);
}
