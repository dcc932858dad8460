/*
 * Declares one callback that receives a view and its position in a list.
 */
package app.callbacks;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position);
}
