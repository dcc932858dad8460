// Rating dialog stand-in: a small working rating dialog built in code from its Builder.
package com.codemybrainsout.ratingdialog;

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

public class RatingDialog extends AppCompatDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    public final Builder builder;
    public final LinearLayout feedbackForm;
    public final Button neverButton, submitButton;

    public RatingDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        LinearLayout ratingForm = column();
        ImageView icon = new ImageView(getContext());
        icon.setImageDrawable(builder.icon);
        ratingForm.addView(icon);
        ratingForm.addView(text(builder.title, builder.titleTextColor));
        RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setProgressTintList(tint(builder.ratingBarColor));
        ratingBar.setProgressBackgroundTintList(tint(builder.ratingBarBackgroundColor));
        ratingBar.setOnRatingBarChangeListener(this);
        ratingForm.addView(ratingBar, new LinearLayout.LayoutParams(-2, -2));
        neverButton = button(ratingForm, builder.negativeText, builder.negativeTextColor);
        feedbackForm = column();
        feedbackForm.addView(text(builder.formTitle, builder.titleTextColor));
        EditText feedback = new EditText(getContext());
        feedback.setHint(builder.feedbackFormHint);
        feedbackForm.addView(feedback);
        submitButton = button(feedbackForm, builder.submitText, builder.positiveTextColor);
        button(feedbackForm, builder.cancelText, builder.negativeTextColor);
        setContentView(ratingForm);
    }

    // A rating at or above the threshold is submitted and opens the store link; a lower one asks
    // for feedback.
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating >= builder.threshold) {
            recordShownNever();
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(builder.playstoreUrl)));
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

    /** Set field by field; the RatingDialog constructor reads them. */
    public static class Builder {
        /** Sessions before it shows (1: every time); not read by this stand-in. */
        public int session;
        /** A rating at or above this opens playstoreUrl; a lower one asks for feedback. */
        public float threshold;
        public Drawable icon;
        public String title;
        /** The Never button's text. */
        public String negativeText;
        /** The feedback form's title, hint, submit and cancel texts. */
        public String formTitle, feedbackFormHint, submitText, cancelText;
        /** Colour resources: the titles; the submit button; the Never and cancel buttons. */
        public int titleTextColor, positiveTextColor, negativeTextColor;
        /** Colour resources: the rating bar's stars and background. */
        public int ratingBarColor, ratingBarBackgroundColor;
        /** The store link. */
        public String playstoreUrl;
        /** Never called by this stand-in. */
        public RatingDialogFormListener ratingDialogFormListener;

        public Builder(Context context) {
        }

        public interface RatingDialogFormListener {
        }
    }
}
