// Ads stand-in: the ad listener. The stand-in loads no ad, so none of these is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {
    // The ad was closed.
    public void onAdClosed() {
    }

    // The ad was loaded.
    public void onAdLoaded() {
    }

    // The ad failed to load with this error code.
    public void onAdFailedToLoad(int errorCode) {
    }
}
