package app.listeners;

import android.content.DialogInterface;

import com.example.pdf.converter.activities.MainActivity;

/**
 * Dismisses permissionDialog for any button; which is ignored.
 */
public class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    public final MainActivity mainActivity;
    public DismissDialogListener2(MainActivity mainActivity)
    {
        this.mainActivity =mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        mainActivity.permissionDialog.dismiss();
    }
}
