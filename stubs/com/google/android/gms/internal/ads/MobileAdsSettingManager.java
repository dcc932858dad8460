// Ads stand-in: the ads SDK settings manager that PDFApplication starts. Its service does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAdsSettingManager {
    private static final MobileAdsSettingManager instance = new MobileAdsSettingManager();
    // The lock for the one-time start.
    public final Object lock = new Object();
    // Whether the start has run.
    public boolean initializationStarted;
    // The ads service, made by createService(Context).
    public MobileAdsService service;
    // The context, set by createService(Context).
    public Context context;
    // The initialization status, set when set-up is unavailable.
    public InitializationStatus initializationStatus;

    public static MobileAdsSettingManager getInstance() {
        return instance;
    }

    // Makes the ads service for this context.
    public void createService(Context context) {
        this.context = context;
        service = new MobileAdsService();
    }

    // The SDK version.
    public String getVersionString() {
        return "stand-in";
    }

    // Hands the set-up listener to the service.
    public class InitializationListenerWrapper {
        public InitializationListenerWrapper(OnInitializationCompleteListener listener, Object unused) {
        }
    }
}
