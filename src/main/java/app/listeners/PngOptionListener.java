package app.listeners;

import android.view.View;

import app.utils.AppHelper;

import com.example.pdf.converter.activities.SettingsActivity;

public class PngOptionListener implements View.OnClickListener
{
    public final SettingsActivity settingsActivity;
    public PngOptionListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }
    @Override
    public void onClick(View v)
    {
        // Passes true to setPng, then unchecks jpgRadio so both radios are not shown checked.
        AppHelper.setPng(settingsActivity, true);
        settingsActivity.jpgRadio.setChecked(false);
    }
}
