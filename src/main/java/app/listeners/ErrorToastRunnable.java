/*
 * Shows a short error toast using the application context of the ConvertTask's activity. As a
 * Runnable it can be posted to the UI thread from other code.
 */
package app.listeners;

import android.widget.Toast;

import com.example.pdf.converter.activities.FileListActivity;

public class ErrorToastRunnable implements Runnable {
    private final FileListActivity.ConvertTask task;

    public ErrorToastRunnable(FileListActivity.ConvertTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.activity.getApplicationContext(), "error in creating pdf", Toast.LENGTH_SHORT).show();
    }
}
