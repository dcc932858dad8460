/*
 * When the low radio button is checked, sets quality 20 and unchecks the other three options. The
 * value is kept only in selectedQuality until settings are saved.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.SettingsActivity;

public class LowQualityListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public LowQualityListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The lookup searches within the clicked view, so the listener expects to be attached to
        // the low radio button.
        RadioButton rb = view.findViewById(R.id.low);
        if (rb.isChecked()) {
            activity.selectedQuality = 20;
            activity.mediumQualityRadio.setChecked(false);
            activity.compressRadio.setChecked(false);
            activity.highQualityRadio.setChecked(false);
        }
    }
}
