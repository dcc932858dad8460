/*
 * Provides one shared instance that creates a banner ad view, requests an ad and adds the view to
 * a given container. The container is made visible only once an ad has loaded, so callers can keep
 * it hidden until then. A failed load leaves its visibility unchanged.
 */
package app.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.pdf.converter.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdManager {
    public static AdManager instance;

    /**
     * Creates the instance on the first call and re-checks inside the class lock, so concurrent
     * first callers do not both construct one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void loadBanner(final RelativeLayout container, Context context) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.ads_bnr));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        container.addView(adView);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

    }
}
