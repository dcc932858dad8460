// Ads stand-in: the ad listener. The stand-in loads no ad, so none of these is ever called.
package b.h.b.a.a;

public abstract class b_2 {
    // The ad was closed.
    public void a() {
    }

    // The ad was loaded.
    public void e() {
    }

    // The ad failed to load with this error code.
    public void b(int errorCode) {
    }
}
