/*
 * When the ad closes, opens GeneratedImagesActivity from the task's activity and finishes that
 * activity. FLAG_ACTIVITY_CLEAR_TOP reuses an existing GeneratedImagesActivity in the task and
 * clears what sits above it, rather than stacking a new copy.
 */
package app.listeners;

import android.content.Intent;

import com.example.pdf.converter.activities.FileListActivity;
import com.example.pdf.converter.activities.GeneratedImagesActivity;
import com.google.android.gms.ads.AdListener;

public class NavigateGalleryListener extends AdListener {
    private final FileListActivity.ConvertTask task;

    public NavigateGalleryListener(FileListActivity.ConvertTask task) {
        this.task = task;
    }

    @Override
    public void onAdClosed() {
        Intent intent = new Intent(this.task.activity, GeneratedImagesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.task.activity.startActivity(intent);
        this.task.activity.finish();
    }
}
