// Ads stand-in: the ads SDK registry; its flag reader is the registry itself.
package com.google.android.gms.internal.ads;

public class AdsRegistry {
    public static final AdsRegistry INSTANCE = new AdsRegistry();
    public final AdsRegistry flagReader = this;

    // Reads a flag's value.
    public <T> T readFlag(Flag<T> flag) {
        return flag.value;
    }
}
