// Ads stand-in: holds the main-thread handler.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandlerHolder {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
}
