// Ads stand-in: the banner view. It stays empty: no ad is ever loaded and its listener is never told.
package b.h.b.a.a;

import android.content.Context;
import android.view.View;

public class g extends View {
    public g(Context context) {
        super(context);
    }

    public void setAdSize(e_2 size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Loads an ad for the request; the stand-in loads none.
    public void a(d_2 request) {
    }

    public void setAdListener(b_2 listener) {
    }
}
