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
        // Closes the menu when open and opens it otherwise; the choice depends only on menuOpened.
        if (fabMenu.menuOpened) {
            fabMenu.close(true);
        } else {
            fabMenu.open(true);
        }
    }
}
