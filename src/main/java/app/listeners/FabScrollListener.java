package app.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdf.converter.activities.ImageTopdf;
import com.github.clans.fab.FloatingActionMenu;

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
        // On a downward scroll (dy > 0) this runs only while c() and a0 are both false. It sets a0
        // first so later scrolls skip it.
        if (dy > 0) {
            if (!fabMenu.c() && !fabMenu.a0) {
                fabMenu.a0 = true;
                if (fabMenu.k) {
                    fabMenu.a(true);
                    // The delay in milliseconds is J times j.
                    fabMenu.m.postDelayed(new b.g.a.a.d_2(fabMenu, true), fabMenu.J * fabMenu.j);
                } else {
                    fabMenu.b(true);
                }
            }
        } else if (fabMenu.c() && fabMenu.c()) {
            fabMenu.f_2.p(true);
            fabMenu.U.startAnimation(fabMenu.V);
            fabMenu.U.setVisibility(View.VISIBLE);
        }
    }
}
