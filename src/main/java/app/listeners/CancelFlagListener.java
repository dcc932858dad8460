/*
 * Marks the held FileListActivity's conversion as cancelled when the attached view is clicked.
 */
package app.listeners;

import android.view.View;

import com.example.pdf.converter.activities.FileListActivity;

public class CancelFlagListener implements View.OnClickListener {
    private final FileListActivity activity;

    public CancelFlagListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is written while holding the activity's monitor, the same lock any other
        // synchronized block on the activity uses.
        synchronized (activity) {
            activity.cancelled = true;
        }
    }
}
