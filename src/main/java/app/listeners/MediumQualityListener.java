/*
 * When the medium radio button is checked, sets quality 60 and unchecks the other three options.
 * The value is kept only in selectedQuality until settings are saved.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.SettingsActivity;

public class MediumQualityListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public MediumQualityListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The lookup searches within the clicked view, so the listener expects to be attached to
        // the medium radio button.
        RadioButton rb = view.findViewById(R.id.medium);
        if (rb.isChecked()) {
            activity.selectedQuality = 60;
            activity.compressRadio.setChecked(false);
            activity.lowQualityRadio.setChecked(false);
            activity.highQualityRadio.setChecked(false);
        }
    }
}
