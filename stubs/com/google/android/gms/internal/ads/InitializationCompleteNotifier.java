// Ads stand-in: posted to tell the set-up listener that set-up is over; the listener has nothing to be told.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InitializationCompleteNotifier implements Runnable {
    public InitializationCompleteNotifier(MobileAdsSettingManager manager, OnInitializationCompleteListener listener) {
    }

    @Override
    public void run() {
    }
}
