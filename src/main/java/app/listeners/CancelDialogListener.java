/*
 * Cancels one Dialog when the attached view is clicked; the ViewImageActivity passed to the
 * constructor is not stored, only the dialog is kept.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.pdf.converter.activities.ViewImageActivity;

public class CancelDialogListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelDialogListener(ViewImageActivity viewImageActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
