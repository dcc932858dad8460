/*
 * Handles a click on the compress option of the settings screen. When the compress radio is
 * checked, it sets selectedQuality to 100 and unchecks the medium, low and high quality radios.
 */
package app.listeners;

import android.view.View;
import android.widget.RadioButton;

import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.SettingsActivity;

public class CompressOptionListener implements View.OnClickListener
{
    public final SettingsActivity settingsActivity;
    public CompressOptionListener(SettingsActivity settingsActivity)
    {
        this.settingsActivity = settingsActivity;
    }
    @Override
    public void onClick(View v)
    {
        // findViewById on v itself returns v when the ids match, so v must be, or contain, the
        // compress radio.
        if (((RadioButton) v.findViewById(R.id.compress)).isChecked())
        {
            settingsActivity.selectedQuality =100;
            settingsActivity.mediumQualityRadio.setChecked(false);
            settingsActivity.lowQualityRadio.setChecked(false);
            settingsActivity.highQualityRadio.setChecked(false);
        }
    }
}
