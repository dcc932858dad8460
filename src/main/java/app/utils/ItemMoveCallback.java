/*
 * Drives drag-to-reorder for a RecyclerView of selected images. onMove moves one path in the
 * hosting ImageTopdf activity's imagePaths list and animates that single step. After the gesture
 * ends, clearView runs one full adapter refresh if the item ended in a new place. fromPosition
 * records where a drag began and toPosition where it is now, and clearView resets both to -1. The
 * adapter passed in must be a SelectedImageAdapter whose context is an ImageTopdf, because both
 * are cast.
 */
package app.utils;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SelectedImageAdapter;

import com.example.pdf.converter.activities.ImageTopdf;

public class ItemMoveCallback extends ItemTouchHelper.Callback {


    public interface ReorderHost {
    }
    public int fromPosition = -1, toPosition = -1;
    public ReorderHost adapter;
    public ItemMoveCallback(ReorderHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press dragging is off, so a drag starts only when ItemTouchHelper.startDrag is
        // called for a holder.
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed in all four directions.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0; // No swiping flags
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // Only the swipe state changes alpha, and swiping is disabled, so drags keep full opacity.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade the item out as it is swiped
            viewHolder.itemView.setAlpha(1 - Math.abs(dX) / (float) recyclerView.getWidth());
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // NOW is the time to perform the notification(s)...
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition)
            ((SelectedImageAdapter)adapter).notifyDataSetChanged();

        // Resetting both markers lets the next drag record its own starting position.
        fromPosition = toPosition = -1;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        final int fromPos = viewHolder.getAdapterPosition();
        final int toPos = target.getAdapterPosition();
        // Only the first onMove of a drag sets fromPosition: for steps 2→3 then 3→4 it stays 2
        // while toPosition ends at 4.
        if (fromPosition == -1)
            fromPosition = fromPos;
        toPosition = toPos;
        // Move the dragged image inside the activity's list and animate the move
        ImageTopdf activity = (ImageTopdf) ((SelectedImageAdapter) adapter).context;
        // Removing and then inserting at toPos shifts the items in between: moving index 1 to 3 in
        // [a,b,c,d] gives [a,c,d,b].
        String movedImage = activity.imagePaths.get(fromPos);
        activity.imagePaths.remove(fromPos);
        activity.imagePaths.add(toPos, movedImage);
        activity.adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is disabled in getMovementFlags, so nothing is removed here
        viewHolder.getAdapterPosition();
    }
}
