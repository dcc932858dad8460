/*
 * Links a toggle's checked state to a RelativeLayout and the ImageTopdf processing flag: checking
 * shows the layout and sets processing true, unchecking hides it and sets processing false.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.example.pdf.converter.activities.ImageTopdf;

public class CheckedLayoutListener implements CompoundButton.OnCheckedChangeListener {
    private final ImageTopdf activity;

    private final RelativeLayout layout;

    public CheckedLayoutListener(ImageTopdf context, RelativeLayout rlLayout) {
        this.activity = context;
        this.layout = rlLayout;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
            this.activity.processing = true;
            return;
        }
        // GONE rather than INVISIBLE, so the hidden layout takes up no space.
        layout.setVisibility(View.GONE);
        this.activity.processing = false;
    }
}
