/*
 * On a dialog button press, deletes the image at ViewImageActivity.position, looking it up in the
 * shared ImagesActivity.imageItems list. After a successful delete it notifies the media store and
 * removes the item. If the current adapter then reports zero items, it deletes imageFile, sets
 * resultFlag 1 and leaves. Otherwise it rebuilds the pager adapter on the updated list and sets
 * resultFlag 2.
 */
package app.listeners;

import android.content.DialogInterface;

import app.adapters.FullImagePagerAdapter;
import app.utils.DateFormats;
import com.example.pdf.converter.activities.ImagesActivity;
import com.example.pdf.converter.activities.ViewImageActivity;

import java.io.File;

public class DeleteImageListener implements DialogInterface.OnClickListener {
    private final ViewImageActivity activity;

    public DeleteImageListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            // The item at the shared static position holds the file path.
            File file = new File(ImagesActivity.imageItems.get(ViewImageActivity.position).path);
            if (file.delete()) {
                DateFormats.refreshMedia(activity, file);
                ImagesActivity.imageItems.remove(ViewImageActivity.position);
                // The count comes from the adapter built before the removal.
                if (activity.imageAdapter.getCount() == 0) {
                    activity.imageFile.delete();
                    DateFormats.refreshMedia(activity, activity.imageFile);
                    activity.resultFlag = 1;
                    activity.onBackPressed();
                    return;
                }
                // A new adapter makes the pager redraw from the shortened list. Keeping the same
                // index shows the item that followed the deleted one.
                activity.imageAdapter = new FullImagePagerAdapter(activity, ImagesActivity.imageItems);
                activity.imagePager.setAdapter(activity.imageAdapter);
                activity.imagePager.setCurrentItem(ViewImageActivity.position);
                activity.imageAdapter.notifyDataSetChanged();
                activity.resultFlag = 2;
            }
        } catch (Exception e) {
            // Any failure is printed and ignored, and the resultFlag set in this call is not
            // applied.
            e.printStackTrace();
        }
    }
}
