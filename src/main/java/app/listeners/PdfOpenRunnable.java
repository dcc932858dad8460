package app.listeners;

import android.content.Intent;

import com.example.pdf.converter.activities.GeneratedPDFActivity;
import com.example.pdf.converter.activities.ImageTopdf;

public class PdfOpenRunnable implements Runnable
{
    public final ImageTopdf.PdfConversionTask target;
    public PdfOpenRunnable(ImageTopdf.PdfConversionTask target)
    {
        this.target =target;
    }
    @Override
    public void run()
    {
        // If a() returns true, f() runs and the result screen is not opened here; otherwise it
        // opens at once and this activity finishes.
        if(target.imageTopdf.interstitialAd.a())
        {
            target.imageTopdf.interstitialAd.f();
        }
        else
        {
            target.imageTopdf.startActivity(new Intent(target.imageTopdf, GeneratedPDFActivity.class));
            target.imageTopdf.finish();
        }
        // A callback is registered either way, and it does the same open and finish.
        target.imageTopdf.interstitialAd.c(new b.h.b.a.a.b_2()
        {
            @Override
            public void a()
            {
                target.imageTopdf.startActivity(new Intent(target.imageTopdf, GeneratedPDFActivity.class));
                target.imageTopdf.finish();
            }
        });
    }
}
