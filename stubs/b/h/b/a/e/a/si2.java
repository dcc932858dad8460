// Ads stand-in: posted to tell the set-up listener that set-up is over; the listener has nothing to be told.
package b.h.b.a.e.a;

import b.h.b.a.a.t.c_2;

public class si2 implements Runnable {
    public si2(qi2 manager, c_2 listener) {
    }

    @Override
    public void run() {
    }
}
