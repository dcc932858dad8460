/*
 * Turns a click on any view it is attached to into the held HomeActivity's own back-press
 * handling, so the view behaves as a back button.
 */
package app.listeners;

import android.view.View;

import com.example.pdf.converter.activities.HomeActivity;

public class BackPressListener implements View.OnClickListener {
    private final HomeActivity activity;

    public BackPressListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
