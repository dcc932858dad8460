// Ads stand-in: the start task handed to the ads service, which never runs it.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class MobileAdsStartTask {
    public MobileAdsStartTask(MobileAdsSettingManager manager, Context context) {
    }
}
