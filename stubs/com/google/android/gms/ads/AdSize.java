// Ads stand-in: the banner size.
package com.google.android.gms.ads;

public class AdSize {
    // The standard banner size.
    public static final AdSize BANNER = new AdSize();
}
