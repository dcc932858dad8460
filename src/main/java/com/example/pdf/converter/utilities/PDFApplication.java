package com.example.pdf.converter.utilities;

import app.utils.AppHelper;

import android.os.RemoteException;

import androidx.multidex.MultiDexApplication;

import b.h.b.a.a.t.c_2;
import b.h.b.a.c.b_2;
import b.h.b.a.e.a.bm;
import b.h.b.a.e.a.ha;
import b.h.b.a.e.a.i;
import b.h.b.a.e.a.jg2;
import b.h.b.a.e.a.ma;
import b.h.b.a.e.a.nh2;
import b.h.b.a.e.a.qi2;
import b.h.b.a.e.a.si2;
import b.h.b.a.e.a.ti2;
import b.h.b.a.e.a.v;
import b.h.b.a.e.a.vi2;

import java.util.Objects;

public class PDFApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        c_2 listener = new c_2() {
        };

        //Initialize Google Mobile Ads SDK
        qi2 settingManager = qi2.c();
        // The d flag under this lock makes the body run at most once. It is set before the calls
        // that can throw, so a failed start is not retried.
        synchronized (settingManager.b_4) {
            if (!settingManager.d) {
                try {
                    // Never runs. It only lets the try block throw RemoteException, so the catch
                    // below is legal Java.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    if (ha.a_5 == null) {
                        ha.a_5 = new ha();
                    }
                    ha.a_5.b(this, null);
                    settingManager.b(this);
                    settingManager.d = true;
                    settingManager.c.u3(settingManager.new a_2(listener, null));
                    settingManager.c.E3(new ma());
                    settingManager.c.initialize();
                    nh2 service = settingManager.c;
                    ti2 initTask = new ti2(settingManager, this);
                    service.M5(null, new b_2<>(initTask));
                    Objects.requireNonNull(settingManager.f);
                    Objects.requireNonNull(settingManager.f);
                    v.a(this);
                    i<Boolean> flag = v.r2;
                    // The message is logged and the listener posted only when the flag is false
                    // and the string does not end in "0".
                    if (!jg2.a.g.a(flag).booleanValue() && !settingManager.a().endsWith("0")) {
                        AppHelper.logInfo("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new vi2(settingManager);
                        bm.a.post(new si2(settingManager, listener));
                    }
                } catch (RemoteException e) {
                    AppHelper.logError("MobileAdsSettingManager initialization failed", e);
                }
            }
            return;
        }
    }
}
