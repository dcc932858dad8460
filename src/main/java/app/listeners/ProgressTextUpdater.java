/*
 * Resets the task activity's progress text to zero out of the task's pageCount, for example 0 /12
 * for twelve pages. It touches a view, so it must run on the UI thread.
 */
package app.listeners;

import com.example.pdf.converter.activities.FileListActivity;

public class ProgressTextUpdater implements Runnable {
    private final FileListActivity.ConvertTask task;

    public ProgressTextUpdater(FileListActivity.ConvertTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.progressText.setText("0 /" + this.task.pageCount);
    }
}
