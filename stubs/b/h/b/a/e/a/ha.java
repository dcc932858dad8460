// Ads stand-in: a helper PDFApplication starts before the ads service. It does nothing.
package b.h.b.a.e.a;

import android.content.Context;

public class ha {
    public static ha a_5;

    public void b(Context context, String appId) {
    }
}
