// Ads stand-in: a helper PDFApplication starts before the ads service. It does nothing.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdsStartHelper {
    public static AdsStartHelper instance;

    public void start(Context context, String appId) {
    }
}
