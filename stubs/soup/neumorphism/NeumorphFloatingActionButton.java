package soup.neumorphism;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** Stands in for the neumorphism library's floating button: a plain image button. */
public class NeumorphFloatingActionButton extends ImageButton {
    public NeumorphFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
