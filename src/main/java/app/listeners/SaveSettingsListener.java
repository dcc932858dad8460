/*
 * Saves the chosen quality and the scale switch state through AppHelper, then closes the settings
 * screen. The high, medium and low listeners only change selectedQuality, so their choice is
 * stored only here.
 */
package app.listeners;

import android.view.View;

import app.utils.AppHelper;

import com.example.pdf.converter.activities.SettingsActivity;

public class SaveSettingsListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SaveSettingsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppHelper.setQuality(activity.getApplicationContext(), activity.selectedQuality);
        AppHelper.setScale(activity.getApplicationContext(), activity.scaleSwitch.isChecked());
        activity.finish();
    }
}
