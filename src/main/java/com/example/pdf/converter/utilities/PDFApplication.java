/*
 * Starts the Google Mobile Ads SDK once, when the application process is created and before any
 * activity runs. All of the work runs under the setting manager's lock: it starts the helper
 * singleton, creates and initializes the ads service with a wrapped listener and a mediation
 * adapter source, runs a start task and loads the flags. When the initialization flag reads false
 * and the version string does not end in "0", the status becomes unavailable and a completion
 * notifier is posted. A RemoteException from these calls is logged and not rethrown.
 */
package com.example.pdf.converter.utilities;

import app.utils.AppHelper;

import android.os.RemoteException;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdsRegistry;
import com.google.android.gms.internal.ads.AdsStartHelper;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.Flags;
import com.google.android.gms.internal.ads.InitializationCompleteNotifier;
import com.google.android.gms.internal.ads.MainThreadHandlerHolder;
import com.google.android.gms.internal.ads.MediationAdapterSource;
import com.google.android.gms.internal.ads.MobileAdsService;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;
import com.google.android.gms.internal.ads.MobileAdsStartTask;
import com.google.android.gms.internal.ads.UnavailableInitializationStatus;

import java.util.Objects;

public class PDFApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        // The same listener goes both into the service's wrapper and into the notifier posted
        // below.
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
        };

        //Initialize Google Mobile Ads SDK
        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        // The initializationStarted flag under this lock makes the body run at most once. It is set
        // before the calls that can throw, so a failed start is not retried.
        synchronized (settingManager.lock) {
            if (!settingManager.initializationStarted) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // The helper singleton is created lazily, only when no instance exists yet.
                    if (AdsStartHelper.instance == null) {
                        AdsStartHelper.instance = new AdsStartHelper();
                    }
                    AdsStartHelper.instance.start(this, null);
                    settingManager.createService(this);
                    settingManager.initializationStarted = true;
                    settingManager.service.setInitializationListener(settingManager.new InitializationListenerWrapper(listener, null));
                    settingManager.service.setMediationAdapterSource(new MediationAdapterSource());
                    settingManager.service.initialize();
                    MobileAdsService service = settingManager.service;
                    MobileAdsStartTask initTask = new MobileAdsStartTask(settingManager, this);
                    // The start task reaches the service wrapped in an ObjectWrapper, with null as
                    // the first argument.
                    service.runStartTask(null, new ObjectWrapper<>(initTask));
                    // These checks throw NullPointerException when the manager has no context; the
                    // handler below catches only RemoteException, so that exception leaves
                    // onCreate.
                    Objects.requireNonNull(settingManager.context);
                    Objects.requireNonNull(settingManager.context);
                    // Flags must be loaded before the initialization flag is read on the next
                    // lines.
                    Flags.load(this);
                    Flag<Boolean> flag = Flags.INITIALIZATION_AVAILABLE;
                    // The message is logged and the listener posted only when the flag is false
                    // and the version string does not end in "0".
                    if (!AdsRegistry.INSTANCE.flagReader.readFlag(flag).booleanValue() && !settingManager.getVersionString().endsWith("0")) {
                        AppHelper.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        // The status is assigned before the notifier is posted, so it is already
                        // in place when the posted notifier runs.
                        settingManager.initializationStatus = new UnavailableInitializationStatus(settingManager);
                        MainThreadHandlerHolder.HANDLER.post(new InitializationCompleteNotifier(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    // After logging, onCreate returns normally and the app keeps running without a
                    // completed start.
                    AppHelper.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
            return;
        }
    }
}
