package b.g.a.a;

import com.github.clans.fab.FloatingActionMenu;

/** Stands in for the clans fab library's runnable that finishes hiding the menu button. */
public class d_2 implements Runnable {
    private final FloatingActionMenu menu;
    private final boolean animate;

    public d_2(FloatingActionMenu menu, boolean animate) {
        this.menu = menu;
        this.animate = animate;
    }

    @Override
    public void run() {
        menu.b(animate);
    }
}
