package app.listeners;

import android.content.DialogInterface;

import com.example.pdf.converter.activities.ImgPdfDisclosure;

/**
 * Dialog button listener whose constructor ignores its ImgPdfDisclosure argument and whose onClick
 * does nothing.
 */
public class DisclosureDialogListener implements DialogInterface.OnClickListener
{

    public DisclosureDialogListener(ImgPdfDisclosure imgPdfDisclosure)
    {
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
