/*
 * Drives SettingsActivity under Robolectric and reads the saved choices back from the userPref
 * preferences and AppHelper.getQuality, where the converters read them. One test saves a full set
 * of choices, reopens the screen to see them restored, then resets to the defaults; the other
 * checks that the Setting extra shows just one section.
 */
package com.example.pdf.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.utils.AppHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import com.example.pdf.converter.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 11: the settings screen, and the settings read back where ImageTopdf and the PDF converter read them. */
public class SettingsTest extends HostTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * A null intent opens the screen with no Setting extra, showing every section.
     */
    private static SettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * Exactly the given one of the four quality radios may be checked.
     */
    private static void assertOnlyChecked(SettingsActivity activity, RadioButton checked) {
        for (RadioButton radio : new RadioButton[]{activity.compressRadio, activity.lowQualityRadio, activity.mediumQualityRadio, activity.highQualityRadio}) {
            assertEquals(radio == checked, radio.isChecked());
        }
    }

    @Test
    public void saveReadBackAndReset() {
        SettingsActivity activity = open(null);
        // Defaults: compress, scale off, JPG.
        assertOnlyChecked(activity, activity.compressRadio);
        assertFalse(activity.scaleSwitch.isChecked());
        assertTrue(activity.jpgRadio.isChecked());
        RadioButton[] radios = {activity.highQualityRadio, activity.mediumQualityRadio, activity.compressRadio, activity.lowQualityRadio};
        // Each radio's quality in click order; ending on low leaves 20 to be saved.
        int[] qualities = {80, 60, 100, 20};
        for (int i = 0; i < radios.length; i++) {
            radios[i].performClick();
            assertEquals(qualities[i], activity.selectedQuality);
            assertOnlyChecked(activity, radios[i]);
        }
        activity.scaleSwitch.performClick();
        // PNG and JPG exclude each other.
        activity.pngRadio.performClick();
        assertFalse(activity.jpgRadio.isChecked());
        activity.saveButton.performClick();
        assertTrue(activity.isFinishing());

        // Read back where the readers read them: ImageTopdf (h.F, "scale"), ConvertClickListener
        // ("isPNG"), and the settings screen itself.
        SharedPreferences prefs = app.getSharedPreferences("userPref", Context.MODE_PRIVATE);
        assertEquals(20, AppHelper.getQuality(app));
        assertTrue(prefs.getBoolean("scale", false));
        assertTrue(prefs.getBoolean("isPNG", false));
        // A new screen loads the saved values rather than the defaults.
        activity = open(null);
        assertOnlyChecked(activity, activity.lowQualityRadio);
        assertTrue(activity.scaleSwitch.isChecked());
        assertTrue(activity.pngRadio.isChecked());
        assertFalse(activity.jpgRadio.isChecked());

        // Reset restores the defaults and writes them at once: quality reads 100 and scale false
        // with no further save.
        activity.resetButton.performClick();
        assertOnlyChecked(activity, activity.compressRadio);
        assertFalse(activity.scaleSwitch.isChecked());
        assertEquals(100, AppHelper.getQuality(app));
        assertFalse(prefs.getBoolean("scale", true));
        // After JPG is picked, isPNG reads false with no save pressed.
        activity.jpgRadio.performClick();
        assertFalse(activity.pngRadio.isChecked());
        assertFalse(prefs.getBoolean("isPNG", true));
    }

    @Test
    public void settingExtraShowsOneSection() {
        // OutputFormat hides the quality section; Quality hides the output format section.
        SettingsActivity activity = open(new Intent().putExtra("Setting", "OutputFormat"));
        assertEquals(View.GONE, activity.qualityLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.outputFormatLayout.getVisibility());
        activity = open(new Intent().putExtra("Setting", "Quality"));
        assertEquals(View.VISIBLE, activity.qualityLayout.getVisibility());
        assertEquals(View.GONE, activity.outputFormatLayout.getVisibility());
    }
}
