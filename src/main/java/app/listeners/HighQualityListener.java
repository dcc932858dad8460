/*
 * When the high radio button is checked, sets quality 80 and unchecks the other three options, so
 * only one stays selected. Nothing is saved until SaveSettingsListener runs.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.SettingsActivity;

public class HighQualityListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public HighQualityListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The lookup searches within the clicked view, so the listener expects to be attached to
        // that radio button.
        RadioButton rb = view.findViewById(R.id.high);
        if (rb.isChecked()) {
            activity.selectedQuality = 80;
            activity.mediumQualityRadio.setChecked(false);
            activity.lowQualityRadio.setChecked(false);
            activity.compressRadio.setChecked(false);
        }
    }
}
