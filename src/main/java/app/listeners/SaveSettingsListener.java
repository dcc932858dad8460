package app.listeners;

import android.view.View;

import com.example.pdf.converter.activities.SettingsActivity;

public class SaveSettingsListener implements View.OnClickListener {
    private final SettingsActivity activity;

    public SaveSettingsListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes the chosen quality and the scale switch state to the helper, then closes the
        // settings screen.
        a.a.b.b.g.h.h0(activity.getApplicationContext(), activity.selectedQuality);
        a.a.b.b.g.h.f0(activity.getApplicationContext(), activity.scaleSwitch.isChecked());
        activity.finish();
    }
}
