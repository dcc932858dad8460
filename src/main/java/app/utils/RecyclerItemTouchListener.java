/*
 * Turns raw touches on a RecyclerView into item taps and long presses. A GestureDetector
 * classifies the events. onInterceptTouchEvent reports a click for the child under the touch when
 * the detector signals a single tap, and the detector's onLongPress reports a long click. Events
 * are never consumed, so the list still scrolls normally.
 */
package app.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final OnItemClickListener listener){
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                // Looks up the child again from the press coordinates, because the gesture
                // callback receives only the event.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

                OnItemClickListener currentListener = RecyclerItemTouchListener.this.listener;
                if(child !=null && currentListener!=null) {
                    currentListener.onItemLongClick(child, recyclerView.getChildPosition(child));
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report the tap-up, and that is
                // what triggers onItemClick.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());

        // The detector is evaluated last, so it sees no event when no child is under the touch or
        // no listener is set.
        if(child !=null && listener!=null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(child, recyclerView.getChildPosition(child));
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
