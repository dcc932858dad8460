// Ads stand-in: the start task handed to the ads service, which never runs it.
package b.h.b.a.e.a;

import android.content.Context;

public class ti2 {
    public ti2(qi2 manager, Context context) {
    }
}
