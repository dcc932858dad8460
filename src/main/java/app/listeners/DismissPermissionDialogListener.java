/*
 * Closes the main screen's permission dialog from a button click by going through the activity's
 * permissionDialog field, read at click time, rather than the DialogInterface handed to onClick.
 */
package app.listeners;

import android.content.DialogInterface;

import com.example.pdf.converter.activities.MainActivity;

/**
 * Dismisses permissionDialog for any button; which is ignored.
 */
public class DismissPermissionDialogListener implements DialogInterface.OnClickListener
{
    public final MainActivity mainActivity;
    public DismissPermissionDialogListener(MainActivity mainActivity)
    {
        this.mainActivity =mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        mainActivity.permissionDialog.dismiss();
    }
}
