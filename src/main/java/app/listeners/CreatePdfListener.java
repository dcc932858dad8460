/*
 * Creates a named PDF from the images picked in ImageTopdf. It closes the naming dialog and makes
 * sure three output folders exist. Then, if the trimmed name is not empty and no PDF with that
 * name exists in imageToPdfDirectory, it opens a non-cancellable progress dialog sized to the
 * image count and starts a PdfConversionTask with the name, the subtitle and the current
 * processing flag. An existing name shows a toast, and an empty name does nothing more.
 */
package app.listeners;

import android.app.Dialog;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import app.utils.StoragePaths;
import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.ImageTopdf;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;

public class CreatePdfListener implements View.OnClickListener {
    private final ImageTopdf activity;

    private final EditText nameInput;

    private final TextInputEditText subtitleInput;

    public CreatePdfListener(ImageTopdf activity, EditText nameInput, TextInputEditText subtitleInput) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.subtitleInput = subtitleInput;
    }

    @Override
    public void onClick(View view) {
        activity.folderDialog.dismiss();
        // StoragePaths.directory is reused as a scratch field for all three checks and ends up
        // pointing at pdfToImageDirectory. mkdir makes a single level, and its result is not
        // checked.
        StoragePaths.directory = new File(Environment.getExternalStorageDirectory() + "/PdfToImage");
        if (!StoragePaths.directory.exists()) {
            StoragePaths.directory.mkdir();
        }
        StoragePaths.directory = new File(StoragePaths.imageToPdfDirectory);
        if (!StoragePaths.directory.exists()) {
            StoragePaths.directory.mkdir();
        }
        StoragePaths.directory = new File(StoragePaths.pdfToImageDirectory);
        if (!StoragePaths.directory.exists()) {
            StoragePaths.directory.mkdir();
        }

        String name = nameInput.getText().toString().trim();
        String subtitle = subtitleInput.getText().toString().trim();
        if (!name.isEmpty()) {
            // The check is by exact file name: entering Report when Report.pdf already exists
            // shows the toast.
            if (!new File(StoragePaths.imageToPdfDirectory + "/" + name + ".pdf").exists()) {
                activity.totalCount = activity.imagePaths.size();
                // The toggle state is captured here, at click time, and passed to the task.
                boolean isProcessing = activity.processing;
                // folderDialog was already dismissed at the top, so this check is false here.
                // Afterwards the field holds the new progress dialog.
                if (activity.folderDialog != null && activity.folderDialog.isShowing()) {
                    activity.folderDialog.dismiss();
                }
                activity.folderDialog = new Dialog(activity);
                activity.folderDialog.setContentView(R.layout.converting_dialog);
                activity.folderDialog.setCancelable(false);
                activity.folderDialog.setCanceledOnTouchOutside(false);
                Window window = activity.folderDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                activity.folderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.progressBar = activity.folderDialog.findViewById(R.id.progress_bar);
                activity.progressText = activity.folderDialog.findViewById(R.id.progresstext);
                // The layout's btn_cancel view is stored as saveButton and given a
                // PdfDeleteListener.
                activity.saveButton = activity.folderDialog.findViewById(R.id.btn_cancel);
                activity.saveButton.setOnClickListener(new PdfDeleteListener(activity));
                // The bar's maximum is the number of image paths; for example, 5 images give a
                // range of 0 to 5.
                activity.progressBar.setMax(activity.totalCount);
                activity.folderDialog.show();
                // PdfConversionTask is an inner class of ImageTopdf, so it is created through the
                // activity instance.
                activity.conversionTask = activity.new PdfConversionTask(name, subtitle, isProcessing);
                activity.conversionTask.execute();
            } else {
                Toast.makeText(activity.getApplicationContext(), "File name already exists", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
