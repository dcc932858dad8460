// Ads stand-in: the listener told when the ads SDK set-up is complete.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}
