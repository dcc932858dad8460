/*
 * Starts a PDF-to-image conversion for the file at a fixed position in FileListAdapter.items. It
 * reads the isPNG preference and builds a ConvertOption from the file path, an output folder under
 * pdfToImageDirectory named after the file without its extension, and that base name. It then
 * replaces the activity's progress dialog, copies the dialog's views into activity fields and
 * launches a ConvertTask. The task starts before the dialog is shown, and the dialog that held the
 * clicked view is cancelled last.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.adapters.FileListAdapter;
import app.models.ConvertOption;
import app.utils.StoragePaths;
import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.FileListActivity;

import java.io.File;

public class ConvertClickListener implements View.OnClickListener {
    private final FileListActivity activity;

    private final int position;

    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        // isPNG is false when the userPref file has no such key.
        boolean isPNG = activity
                .getApplicationContext()
                .getSharedPreferences("userPref", Context.MODE_PRIVATE)
                .getBoolean("isPNG", false);
        String selectedFileName = FileListAdapter.items.get(position).name;
        // The folder name drops everything from the last dot, so report.v2.pdf gives report.v2. A
        // name with no dot makes lastIndexOf return -1, and substring then throws.
        File imageFolder = new File(StoragePaths.pdfToImageDirectory + "/" + selectedFileName.substring(0, selectedFileName.lastIndexOf(".")));
        activity.conversionOptions = new ConvertOption(FileListAdapter.items.get(position).path, imageFolder.getPath(), isPNG, selectedFileName.substring(0, selectedFileName.lastIndexOf(".")));
        Integer.parseInt(String.valueOf(imageFolder.length()));
        // Closes a dialog left from an earlier conversion before the field is overwritten and the
        // old reference is lost.
        if (activity.conversionDialog != null && activity.conversionDialog.isShowing()) {
            activity.conversionDialog.dismiss();
        }
        activity.conversionDialog = new Dialog(activity);
        activity.conversionDialog.setContentView(R.layout.converting_dialog);
        // Back presses and outside taps do not close this dialog; the cancel button wired below
        // sets the cancelled flag instead.
        activity.conversionDialog.setCancelable(false);
        activity.conversionDialog.setCanceledOnTouchOutside(false);
        Window window = activity.conversionDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        activity.conversionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // These fields are filled before the task starts; ProgressTextUpdater, for one, writes to
        // progressText through the task's activity.
        activity.numberProgressBar = activity.conversionDialog.findViewById(R.id.progress_bar);
        activity.progressText = activity.conversionDialog.findViewById(R.id.progresstext);
        activity.pathText = activity.conversionDialog.findViewById(R.id.txtPath);
        activity.cancelButton = activity.conversionDialog.findViewById(R.id.btn_cancel);
        activity.pathText.setText(activity.conversionOptions.value);
        // ConvertTask is an inner class of FileListActivity, so it is created through the activity
        // instance. Its File comes from conversionOptions.value, the same text shown in pathText.
        activity.convertTask = activity.new ConvertTask(new File(activity.conversionOptions.value), activity);
        activity.convertTask.execute();
        activity.cancelButton.setOnClickListener(new CancelFlagListener(activity));
        activity.conversionDialog.show();
        // Closes the options dialog that held the clicked view.
        this.dialog.cancel();
    }

    public ConvertClickListener(FileListActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }
}
