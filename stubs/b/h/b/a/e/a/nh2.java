// Ads stand-in: the ads service. Every call is a no-op: no ad is ever loaded.
package b.h.b.a.e.a;

import b.h.b.a.c.b_2;

public class nh2 {
    // Sets the set-up listener.
    public void u3(qi2.a_2 listener) {
    }

    // Sets the mediation adapter source.
    public void E3(ma adapters) {
    }

    public void initialize() {
    }

    // Runs the wrapped start task for the app id; the stand-in has nothing to start.
    public void M5(String appId, b_2<?> task) {
    }
}
