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
    public final FloatingActionButton f_2;
    /** The menu button's icon (the button itself) and the animation that shows it again. */
    public final ImageView U;
    public final Animation V = new AlphaAnimation(0f, 1f);
    public final Handler m = new Handler(Looper.getMainLooper());
    /** Whether the menu is open. */
    public boolean k;
    /** Whether the menu button is on its way to being hidden. */
    public boolean a0;
    /** Delay per button in milliseconds, and the number of buttons. */
    public int J = 50;
    public int j;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.END);
        f_2 = new FloatingActionButton(context);
        f_2.setImageResource(android.R.drawable.ic_input_add);
        U = f_2;
        V.setDuration(200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        j = getChildCount();
        a(false);
        addView(f_2);
    }

    public void setOnMenuButtonClickListener(View.OnClickListener listener) {
        f_2.setOnClickListener(listener);
    }

    private void show(boolean visible) {
        for (int i = 0; i < j; i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /** Opens the menu. */
    public void d(boolean animate) {
        k = true;
        show(true);
    }

    /** Closes the menu. */
    public void a(boolean animate) {
        k = false;
        show(false);
    }

    /** Hides the menu button. */
    public void b(boolean animate) {
        f_2.setVisibility(GONE);
        a0 = false;
    }

    /** Whether the menu button is hidden. */
    public boolean c() {
        return f_2.getVisibility() != VISIBLE;
    }
}
