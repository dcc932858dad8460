/*
 * On a dialog button press, deletes each listed PdfFile from disk and from the media store and
 * removes it from the activity's pdfFiles. It then ends the selection action mode and refreshes
 * the empty state and the adapter.
 */
package app.listeners;

import android.content.DialogInterface;
import android.provider.MediaStore;

import app.models.PdfFile;
import com.example.pdf.converter.activities.GeneratedPDFActivity;

import java.io.File;
import java.util.List;

public class DeleteFilesListener implements DialogInterface.OnClickListener {
    private final GeneratedPDFActivity activity;

    private final List<PdfFile> files;


    public DeleteFilesListener(GeneratedPDFActivity activity, List<PdfFile> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        for (int j = 0; j < files.size(); j++) {
            try {
                File file = new File(files.get(j).path);
                // A file that is missing or fails to delete is skipped and stays in pdfFiles.
                if (file.exists() && file.delete()) {
                    String path = files.get(j).path;
                    // Removes the media store row whose _data column equals the deleted file's
                    // path.
                    activity.getApplicationContext().getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[]{path});
                    activity.pdfFiles.remove(files.get(j));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception stops the loop and leaves the remaining files untouched, but the
                // refresh steps below still run.
                break;
            }
        }
        activity.adapter.actionMode.finish();
        activity.updateEmptyState();
        activity.adapter.notifyDataSetChanged();
    }
}
