// Rating dialog stand-in: a small working rating dialog built in code from its builder a_2.
package b.c.a;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public class c_2 extends AppCompatDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    public final a_2 builder;
    public final LinearLayout feedbackForm;
    public final Button neverButton, submitButton;

    public c_2(Context context, a_2 builder) {
        super(context);
        this.builder = builder;
        LinearLayout ratingForm = column();
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(builder.c);
        ratingForm.addView(icon);
        ratingForm.addView(text(builder.s, builder.t));
        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setProgressTintList(tint(builder.l));
        ratingBar.setProgressBackgroundTintList(tint(builder.k));
        ratingBar.setOnRatingBarChangeListener(this);
        ratingForm.addView(ratingBar, new LinearLayout.LayoutParams(-2, -2));
        neverButton = button(ratingForm, builder.f, builder.g);
        feedbackForm = column();
        feedbackForm.addView(text(builder.e, builder.t));
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.d);
        feedbackForm.addView(feedback);
        submitButton = button(feedbackForm, builder.q, builder.j);
        button(feedbackForm, builder.b_4, builder.g);
        setContentView(ratingForm);
    }

    // A rating at or above the threshold is submitted and opens the store link; a lower one asks
    // for feedback.
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating >= builder.r) {
            recordShownNever();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.h)));
            dismiss();
        } else {
            setContentView(feedbackForm);
        }
    }

    // Never and submit record "shownever"; every button closes the dialog.
    @Override
    public void onClick(View view) {
        if (view == neverButton || view == submitButton) {
            recordShownNever();
        }
        dismiss();
    }

    // MainActivity reads "shownever" to answer "Already Submitted" and to stop asking.
    private void recordShownNever() {
        getContext().getSharedPreferences("com.example.pdf.converter", Context.MODE_PRIVATE)
                .edit().putBoolean("shownever", true).apply();
    }

    private LinearLayout column() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getContext().getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding, padding, padding);
        return column;
    }

    private TextView text(String text, int colour) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(getContext(), colour));
        return view;
    }

    private Button button(LinearLayout parent, String text, int colour) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), colour));
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    private ColorStateList tint(int colour) {
        return ColorStateList.valueOf(ContextCompat.getColor(getContext(), colour));
    }

    public static class a_2 {
        // p: sessions before it shows (1: every time); r: the rating threshold; c: the icon;
        // s: the title, t its colour; f: the Never text, g its colour; e, d, q, b_4: the feedback
        // title, hint, submit and cancel texts, j the submit colour; l, k: the rating bar colours;
        // h: the store link; m: the listener.
        public int p, t, g, j, l, k;
        public float r;
        public Drawable c;
        public String s, f, e, d, q, b_4, h;
        public a_3 m;

        public a_2(Context context) {
        }

        public interface a_3 {
        }
    }
}
