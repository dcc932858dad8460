package app.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.pdf.converter.R;

public class AdManager {
    public static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                // Checked again under the lock so two threads passing the first check construct
                // only one instance.
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void loadBanner(final RelativeLayout container, Context context) {
        b.h.b.a.a.g adView = new b.h.b.a.a.g(context);
        adView.setAdSize(b.h.b.a.a.e_2.a);
        adView.setAdUnitId(context.getString(R.string.ads_bnr));

        b.h.b.a.a.d_2 adRequest = new b.h.b.a.a.d_2.a_2().a();
        adView.a(adRequest);

        container.addView(adView);


        adView.setAdListener(new b.h.b.a.a.b_2() {
            @Override
            public void e() {
                // The container becomes visible only from this callback; the error callback leaves
                // it unchanged.
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void b(int errorCode) {
            }
        });

    }
}
