/*
 * Click handler on the conversion screen that deletes the output PDF if one is set and exists, and
 * always marks the conversion as cancelled.
 */
package app.listeners;

import android.view.View;

import com.example.pdf.converter.activities.ImageTopdf;

public class PdfDeleteListener implements View.OnClickListener
{
    public final ImageTopdf activity;
    public PdfDeleteListener(ImageTopdf activity)
    {
        this.activity =activity;
    }
    @Override
    public void onClick(View v)
    {
        if (activity.outputFile != null)
        {
            if (activity.outputFile.exists())
            {
                activity.outputFile.delete();
            }
        }
        // Set whether or not a file existed to delete.
        activity.cancelled = true;
    }
}
