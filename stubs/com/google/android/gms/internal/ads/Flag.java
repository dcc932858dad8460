// Ads stand-in: one ads SDK flag with its value.
package com.google.android.gms.internal.ads;

public class Flag<T> {
    public final T value;

    public Flag(T value) {
        this.value = value;
    }
}
