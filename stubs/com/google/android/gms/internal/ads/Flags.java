// Ads stand-in: the ads SDK flags.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Flags {
    // Whether SDK set-up is available: not in the stand-in.
    public static final Flag<Boolean> INITIALIZATION_AVAILABLE = new Flag<>(false);

    // Loads the flags for this context; the stand-in's are fixed.
    public static void load(Context context) {
    }
}
