// Ads stand-in: the interstitial ad. No ad is ever loaded, so a() answers false and no callback fires.
package b.h.b.a.a;

import android.content.Context;

public class j {
    public j(Context context) {
    }

    // Sets the ad unit id.
    public void d(String adUnitId) {
    }

    // Loads an ad for the request; the stand-in loads none.
    public void b(d_2 request) {
    }

    // Whether an ad is loaded: never.
    public boolean a() {
        return false;
    }

    // Shows the loaded ad; there is none.
    public void f() {
    }

    // Sets the listener told when the ad closes; never told here.
    public void c(b_2 listener) {
    }
}
