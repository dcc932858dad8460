package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdf.converter.activities.ImageTopdf;
import com.github.clans.fab.FloatingActionMenu;
import com.github.clans.fab.HideMenuButtonRunnable;

public class FabScrollListener extends RecyclerView.OnScrollListener {
    private final ImageTopdf activity;

    public FabScrollListener(ImageTopdf activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        FloatingActionMenu fabMenu = activity.fabMenu;
        // On a downward scroll (dy > 0) this runs only while the menu button is shown and not
        // already being hidden. It sets menuButtonAnimationRunning first so later scrolls skip it.
        if (dy > 0) {
            if (!fabMenu.isMenuButtonHidden() && !fabMenu.menuButtonAnimationRunning) {
                fabMenu.menuButtonAnimationRunning = true;
                if (fabMenu.menuOpened) {
                    fabMenu.close(true);
                    // The delay in milliseconds is animationDelayPerItem times buttonsCount.
                    fabMenu.uiHandler.postDelayed(new HideMenuButtonRunnable(fabMenu, true),
                            fabMenu.animationDelayPerItem * fabMenu.buttonsCount);
                } else {
                    fabMenu.hideMenuButtonWithImage(true);
                }
            }
        } else if (fabMenu.isMenuButtonHidden() && fabMenu.isMenuButtonHidden()) {
            fabMenu.menuButton.show(true);
            fabMenu.imageToggle.startAnimation(fabMenu.imageToggleShowAnimation);
            fabMenu.imageToggle.setVisibility(View.VISIBLE);
        }
    }
}
