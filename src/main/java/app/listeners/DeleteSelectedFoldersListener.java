package app.listeners;

import android.content.DialogInterface;

import com.example.pdf.converter.activities.GeneratedImagesActivity;

public class DeleteSelectedFoldersListener implements DialogInterface.OnClickListener {
    private final GeneratedImagesActivity gat;

    public DeleteSelectedFoldersListener(GeneratedImagesActivity gat) {
        this.gat = gat;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Items are removed in selection order. With [2, 5] selected, removing 2 turns 5 into 4
        // before it is removed.
        for (int i2 = 0; i2 < gat.selectedPositions.size(); ++i2) {
            try {
                // later positions shift down by one once an earlier item is removed
                for (int i3 = i2 + 1; i3 < gat.selectedPositions.size(); ++i3) {
                    if (gat.selectedPositions.get(i2) < gat.selectedPositions.get(i3)) {
                        gat.selectedPositions.set(i3, gat.selectedPositions.get(i3) - 1);
                    }
                }
                gat.adapter.deleteFolder(gat.selectedPositions.get(i2));
            } catch (Exception e) {
                // The later positions were shifted for a removal that did not happen, so the
                // loop stops; the list still redraws what was removed.
                e.printStackTrace();
                break;
            }
        }
        gat.adapter.notifyDataSetChanged();
        gat.updateEmptyState();
        gat.actionMode.finish();
    }
}
