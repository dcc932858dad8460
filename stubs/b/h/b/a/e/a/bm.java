// Ads stand-in: holds the main-thread handler.
package b.h.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class bm {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
