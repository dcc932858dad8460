package com.github.clans.fab;

/** Stands in for the clans fab library's runnable that finishes hiding the menu button. */
public class HideMenuButtonRunnable implements Runnable {
    private final FloatingActionMenu menu;
    private final boolean animate;

    public HideMenuButtonRunnable(FloatingActionMenu menu, boolean animate) {
        this.menu = menu;
        this.animate = animate;
    }

    @Override
    public void run() {
        menu.hideMenuButtonWithImage(animate);
    }
}
