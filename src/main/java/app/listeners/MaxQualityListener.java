/*
 * Selects quality 100 without checking any button state. It checks compressRadio, clears the other
 * three radios and turns scaling off, then saves both quality and scale at once through AppHelper
 * instead of waiting for the save button.
 */
package app.listeners;

import android.view.View;

import app.utils.AppHelper;

import com.example.pdf.converter.activities.SettingsActivity;

public class MaxQualityListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public MaxQualityListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectedQuality = 100;
        activity.mediumQualityRadio.setChecked(false);
        activity.compressRadio.setChecked(true);
        activity.highQualityRadio.setChecked(false);
        activity.lowQualityRadio.setChecked(false);
        activity.scaleSwitch.setChecked(false);
        AppHelper.setQuality(activity.getApplicationContext(), activity.selectedQuality);
        AppHelper.setScale(activity.getApplicationContext(), activity.scaleSwitch.isChecked());
    }
}
