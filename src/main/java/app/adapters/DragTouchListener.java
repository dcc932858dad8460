/*
 * Starts a drag of one row of a SelectedImageAdapter as soon as a finger touches its view, handing
 * the row's holder to the adapter's item touch helper.
 */
package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    public final SelectedImageAdapter.SelectedViewHolder holder;
    public final SelectedImageAdapter adapter;

    public DragTouchListener(SelectedImageAdapter adapter, SelectedImageAdapter.SelectedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.itemTouchHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling
        // after the drag starts.
        return false;
    }
}
