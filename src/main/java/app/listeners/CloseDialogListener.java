/*
 * Dismisses the activity's folderDialog on click, reading the field at click time, so whichever
 * dialog is stored then is the one closed.
 */
package app.listeners;

import android.view.View;

import com.example.pdf.converter.activities.ImageTopdf;

public class CloseDialogListener implements View.OnClickListener {
    private final ImageTopdf activity;

    public CloseDialogListener(ImageTopdf context) {
        activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.folderDialog.dismiss();
    }
}
