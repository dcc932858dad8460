// Ads stand-in: the ads SDK settings manager that PDFApplication starts. Its service does nothing.
package b.h.b.a.e.a;

import android.content.Context;

import b.h.b.a.a.t.c_2;

public class qi2 {
    private static final qi2 instance = new qi2();
    // The lock for the one-time start.
    public final Object b_4 = new Object();
    // Whether the start has run.
    public boolean d;
    // The ads service, made by b(Context).
    public nh2 c;
    // The context, set by b(Context).
    public Context f;
    // The initialization status, set when set-up is unavailable.
    public vi2 g;

    public static qi2 c() {
        return instance;
    }

    // Makes the ads service for this context.
    public void b(Context context) {
        f = context;
        c = new nh2();
    }

    // The SDK version.
    public String a() {
        return "stand-in";
    }

    // Hands the set-up listener to the service.
    public class a_2 {
        public a_2(c_2 listener, Object unused) {
        }
    }
}
