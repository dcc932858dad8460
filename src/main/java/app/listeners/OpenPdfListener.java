/*
 * Opens the PDF at a fixed position in FileListAdapter.items in whichever app the user picks from
 * a chooser, then cancels the dialog that held the clicked view.
 */
package app.listeners;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.adapters.FileListAdapter;
import com.example.pdf.converter.activities.FileListActivity;

import java.io.File;

public class OpenPdfListener implements View.OnClickListener {
    private final FileListActivity activity;

    private final int position;

    private final Dialog dialog;

    @Override
    public void onClick(View view) {
        String currentPath = FileListAdapter.items.get(position).path;
        File currentFile = new File(currentPath);
        Uri uri;
        Intent defaultIntent = new Intent(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it. The
        // read-permission grant lets the chosen app read the content URI.
        defaultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        defaultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Above API 23, a FileProvider content URI is built with the authority package name plus
        // .provider. On API 23 and below, a file URI is passed directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", currentFile);
        } else {
            uri = Uri.fromFile(currentFile);
        }
        defaultIntent.setDataAndType(uri, "application/pdf");

        try {
            activity.startActivity(Intent.createChooser(defaultIntent, "Open File"));
        } catch (ActivityNotFoundException exception) {
            // If no activity can handle the intent, the toast shows with empty text, and the
            // dialog is still cancelled below.
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }
        this.dialog.cancel();
    }

    public OpenPdfListener(FileListActivity activity, int position, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }
}
