// Stand-in for the Google Mobile Ads SDK (not reachable here), under the shrunk names the app calls: ads never fill.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
