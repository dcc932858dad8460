package app.listeners;

import android.view.View;

import com.example.pdf.converter.activities.ImageTopdf;
import com.github.clans.fab.FloatingActionMenu;

public class FabToggleListener implements View.OnClickListener {
    private final ImageTopdf activity;

    public FabToggleListener(ImageTopdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        FloatingActionMenu fabMenu = activity.fabMenu;
        // Calls a(true) when k is set and d(true) otherwise; the choice depends only on k.
        if (fabMenu.k) {
            fabMenu.a(true);
        } else {
            fabMenu.d(true);
        }
    }
}
