/*
 * Dialog button handler that deletes every selected image position from the ImagesActivity adapter
 * and then ends the action mode. If no images remain, it first tries to delete the folder and
 * leaves the screen.
 */
package app.listeners;

import android.content.DialogInterface;

import com.example.pdf.converter.activities.ImagesActivity;

import java.io.File;
import java.util.Collections;

public class DeleteSelectedImagesListener implements DialogInterface.OnClickListener
{

    public final ImagesActivity imagesActivity;
    public DeleteSelectedImagesListener(ImagesActivity imagesActivity)
    {
        this.imagesActivity =imagesActivity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Set before any delete, so it stays set even if a delete throws.
        imagesActivity.hasChanged = true;
        try
        {
            // Delete from the highest position down so earlier positions stay valid
            Collections.sort(imagesActivity.selectedPositions);
            Collections.reverse(imagesActivity.selectedPositions);
            // Example: positions [1, 4, 2] become [4, 2, 1]; removing 4 first leaves positions 2
            // and 1 pointing at the same images.
            for (int j = 0; j < imagesActivity.selectedPositions.size(); j++)
            {
                imagesActivity.imageAdapter.deleteItem(imagesActivity.selectedPositions.get(j));
            }
            imagesActivity.imageAdapter.notifyDataSetChanged();
            if (imagesActivity.imageAdapter.getItemCount() == 0)
            {
                // The folder is removed only after every row is gone; File.delete returns false
                // rather than throwing if the directory cannot be deleted.
                new File(imagesActivity.folderPath).delete();
                imagesActivity.onBackPressed();
            }
            imagesActivity.imageAdapter.notifyDataSetChanged();
            imagesActivity.actionMode.finish();
        }
        catch (Exception e)
        {
            // Exceptions are only logged, and if one is thrown before finish() the action mode
            // stays open.
            e.printStackTrace();
        }
    }
}
