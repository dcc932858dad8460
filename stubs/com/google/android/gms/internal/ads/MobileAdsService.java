// Ads stand-in: the ads service. Every call is a no-op: no ad is ever loaded.
package com.google.android.gms.internal.ads;

import com.google.android.gms.dynamic.ObjectWrapper;

public class MobileAdsService {
    // Sets the set-up listener.
    public void setInitializationListener(MobileAdsSettingManager.InitializationListenerWrapper listener) {
    }

    // Sets the mediation adapter source.
    public void setMediationAdapterSource(MediationAdapterSource adapters) {
    }

    public void initialize() {
    }

    // Runs the wrapped start task for the app id; the stand-in has nothing to start.
    public void runStartTask(String appId, ObjectWrapper<?> task) {
    }
}
