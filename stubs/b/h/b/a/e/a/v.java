// Ads stand-in: the ads SDK flags.
package b.h.b.a.e.a;

import android.content.Context;

public class v {
    // Whether SDK set-up is available: not in the stand-in.
    public static final i<Boolean> r2 = new i<>(false);

    // Loads the flags for this context; the stand-in's are fixed.
    public static void a(Context context) {
    }
}
