package com.github.clans.fab;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stands in for the clans fab library's menu: a column of the buttons declared inside it, with a
 * menu button (made here) at the bottom. Opening shows the buttons, closing hides them.
 */
public class FloatingActionMenu extends LinearLayout {
    /** The menu button. */
    public final FloatingActionButton menuButton;
    /** The menu button's icon (the button itself) and the animation that shows it again. */
    public final ImageView imageToggle;
    public final Animation imageToggleShowAnimation = new AlphaAnimation(0f, 1f);
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /** Whether the menu is open. */
    public boolean menuOpened;
    /** Whether the menu button is on its way to being hidden. */
    public boolean menuButtonAnimationRunning;
    /** Delay per button in milliseconds, and the number of buttons. */
    public int animationDelayPerItem = 50;
    public int buttonsCount;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        imageToggle = menuButton;
        imageToggleShowAnimation.setDuration(200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        buttonsCount = getChildCount();
        close(false);
        addView(menuButton);
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        menuButton.setOnClickListener(listener);
    }

    private void showButtons(boolean visible) {
        for (int i = 0; i < buttonsCount; i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Opens the menu. */
    public void open(boolean animate) {
        menuOpened = true;
        showButtons(true);
    }

    /** Closes the menu. */
    public void close(boolean animate) {
        menuOpened = false;
        showButtons(false);
    }

    /** Hides the menu button with its icon: the last step of the library's hideMenuButton. */
    public void hideMenuButtonWithImage(boolean animate) {
        menuButton.setVisibility(GONE);
        menuButtonAnimationRunning = false;
    }

    /** Whether the menu button is hidden. */
    public boolean isMenuButtonHidden() {
        return menuButton.getVisibility() != VISIBLE;
    }
}
