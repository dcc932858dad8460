package app.listeners;

import android.view.View;

import app.utils.AppHelper;

import com.example.pdf.converter.activities.SettingsActivity;

public class JpgOptionListener implements View.OnClickListener
{
    public final SettingsActivity settingsActivity;
    public JpgOptionListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity =settingsActivity;
    }
    @Override
    public void onClick(View v)
    {
        // Passes false to setPng, then unchecks pngRadio so both radios are not shown checked.
        AppHelper.setPng(settingsActivity, false);
        settingsActivity.pngRadio.setChecked(false);
    }
}
