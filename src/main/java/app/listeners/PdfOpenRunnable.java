/*
 * Runs after a PDF conversion task to move from ImageTopdf to GeneratedPDFActivity, with an
 * interstitial ad in between when one is loaded. Once the ad closes, the listener set below opens
 * the result screen and finishes ImageTopdf.
 */
package app.listeners;

import android.content.Intent;

import com.example.pdf.converter.activities.GeneratedPDFActivity;
import com.example.pdf.converter.activities.ImageTopdf;
import com.google.android.gms.ads.AdListener;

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
        // If isLoaded() returns true, show() runs and the result screen is not opened here; otherwise it
        // opens at once and this activity finishes.
        if(target.imageTopdf.interstitialAd.isLoaded())
        {
            target.imageTopdf.interstitialAd.show();
        }
        else
        {
            target.imageTopdf.startActivity(new Intent(target.imageTopdf, GeneratedPDFActivity.class));
            target.imageTopdf.finish();
        }
        // Attached on every run after the branch above; onAdClosed opens the same screen the else
        // branch opens.
        target.imageTopdf.interstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                target.imageTopdf.startActivity(new Intent(target.imageTopdf, GeneratedPDFActivity.class));
                target.imageTopdf.finish();
            }
        });
    }
}
