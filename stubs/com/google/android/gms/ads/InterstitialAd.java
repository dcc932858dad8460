// Ads stand-in: the interstitial ad. No ad is ever loaded, so isLoaded() answers false and no callback fires.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    // Sets the ad unit id.
    public void setAdUnitId(String adUnitId) {
    }

    // Loads an ad for the request; the stand-in loads none.
    public void loadAd(AdRequest request) {
    }

    // Whether an ad is loaded: never.
    public boolean isLoaded() {
        return false;
    }

    // Shows the loaded ad; there is none.
    public void show() {
    }

    // Sets the listener told when the ad closes; never told here.
    public void setAdListener(AdListener listener) {
    }
}
