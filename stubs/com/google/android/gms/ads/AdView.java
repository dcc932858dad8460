// Ads stand-in: the banner view. It stays empty: no ad is ever loaded and its listener is never told.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    // Loads an ad for the request; the stand-in loads none.
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }
}
