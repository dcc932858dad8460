package app.listeners;

import android.content.DialogInterface;

import com.example.pdf.converter.activities.GeneratedImagesActivity;

public class DeleteSelectedFoldersListener implements DialogInterface.OnClickListener {
    private final GeneratedImagesActivity activity;

    public DeleteSelectedFoldersListener(GeneratedImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Items are removed in selection order. With [2, 5] selected, removing 2 turns 5 into 4
        // before it is removed.
        for (int i = 0; i < activity.selectedPositions.size(); ++i) {
            try {
                // later positions shift down by one once an earlier item is removed
                for (int j = i + 1; j < activity.selectedPositions.size(); ++j) {
                    if (activity.selectedPositions.get(i) < activity.selectedPositions.get(j)) {
                        activity.selectedPositions.set(j, activity.selectedPositions.get(j) - 1);
                    }
                }
                activity.adapter.deleteFolder(activity.selectedPositions.get(i));
            } catch (Exception e) {
                // The later positions were shifted for a removal that did not happen, so the
                // loop stops; the list still redraws what was removed.
                e.printStackTrace();
                break;
            }
        }
        activity.adapter.notifyDataSetChanged();
        activity.updateEmptyState();
        activity.actionMode.finish();
    }
}
