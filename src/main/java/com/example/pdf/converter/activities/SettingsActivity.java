/*
 * Settings screen that shows either the quality section or the output-format section, chosen by a
 * "Setting" extra. Radio buttons are preset from stored values, and each click is handed to a
 * listener class built with this activity. Quality comes from AppHelper.getQuality. The scale and
 * isPNG flags come from userPref. Save and reset also go to listener classes, so this class only
 * reads state and wires views.
 */
package com.example.pdf.converter.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.listeners.CompressOptionListener;
import app.listeners.HighQualityListener;
import app.listeners.JpgOptionListener;
import app.listeners.LowQualityListener;
import app.listeners.MaxQualityListener;
import app.listeners.MediumQualityListener;
import app.listeners.PngOptionListener;
import app.listeners.SaveSettingsListener;
import app.utils.AdManager;
import app.utils.AppHelper;
import app.utils.DateFormats;

import com.example.pdf.converter.R;

import java.text.SimpleDateFormat;

public class SettingsActivity extends AppCompatActivity {
    public Toolbar toolBar;
    public RadioButton mediumQualityRadio;
    public RadioButton lowQualityRadio;
    public RadioButton highQualityRadio;
    public RadioButton pngRadio;
    public RadioButton jpgRadio;
    public RadioButton compressRadio;
    public Button saveButton;
    public Button resetButton;
    public SwitchCompat scaleSwitch;
    /**
     * Holds the stored quality. A value other than 100, 20, 60 or 80 leaves every quality radio
     * unchecked.
     */
    public int selectedQuality;
    public LinearLayout qualityLayout, outputFormatLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        if (AppHelper.isNetworkConnected(SettingsActivity.this)) {
            AdManager.getInstance().loadBanner((RelativeLayout) findViewById(R.id.adView), this);
        }

        this.toolBar = findViewById(R.id.toolBar);
        this.qualityLayout = findViewById(R.id.llQuality);
        this.outputFormatLayout = findViewById(R.id.llOutputFormat);
        this.compressRadio = (RadioButton) findViewById(R.id.compress);
        this.mediumQualityRadio = (RadioButton) findViewById(R.id.medium);
        this.lowQualityRadio = (RadioButton) findViewById(R.id.low);
        this.highQualityRadio = (RadioButton) findViewById(R.id.high);
        this.jpgRadio = (RadioButton) findViewById(R.id.rbJPG);
        this.pngRadio = (RadioButton) findViewById(R.id.rbPNG);
        this.saveButton = (Button) findViewById(R.id.save);
        this.scaleSwitch = (SwitchCompat) findViewById(R.id.scale);
        this.resetButton = (Button) findViewById(R.id.reset);

        // Only the exact value "OutputFormat" shows the format section, and any other value shows
        // quality. With no extras, both sections keep their layout visibility.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("Setting").equals("OutputFormat")) {
                qualityLayout.setVisibility(View.GONE);
                outputFormatLayout.setVisibility(View.VISIBLE);
            } else {
                qualityLayout.setVisibility(View.VISIBLE);
                outputFormatLayout.setVisibility(View.GONE);
            }
        }
        selectedQuality = AppHelper.getQuality(getApplicationContext());
        SimpleDateFormat dateFormat = DateFormats.dateFormat;
        // 100 maps to compress, 20 to low, 60 to medium and 80 to high.
        if (selectedQuality == 100) {
            compressRadio.setChecked(true);
        } else if (selectedQuality == 20) {
            lowQualityRadio.setChecked(true);
        } else if (selectedQuality == 60) {
            mediumQualityRadio.setChecked(true);
        } else if (selectedQuality == 80) {
            highQualityRadio.setChecked(true);
        }
        SharedPreferences sharedPreferences = getApplicationContext().getApplicationContext().getSharedPreferences("userPref", Activity.MODE_PRIVATE);
        // scale defaults to false when it was never saved.
        boolean isPagerSize = sharedPreferences.getBoolean("scale", false);
        if (isPagerSize)
            scaleSwitch.setChecked(true);
        else
            scaleSwitch.setChecked(false);

        SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("userPref", Activity.MODE_PRIVATE);
        // isPNG defaults to false, so JPG is checked unless PNG was stored. Both radios are set
        // explicitly, so exactly one is checked.
        boolean isOutputFormat = sharedPreferences1.getBoolean("isPNG", false);
        if (isOutputFormat) {
            jpgRadio.setChecked(false);
            pngRadio.setChecked(true);
        } else {
            jpgRadio.setChecked(true);
            pngRadio.setChecked(false);
        }
        jpgRadio.setOnClickListener(new JpgOptionListener(SettingsActivity.this));
        pngRadio.setOnClickListener(new PngOptionListener(SettingsActivity.this));
        // The title is set before the toolbar becomes the action bar, which then shows it with an
        // up arrow.
        this.toolBar.setTitle("Settings");
        setSupportActionBar(this.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.compressRadio.setOnClickListener(new CompressOptionListener(this));
        this.mediumQualityRadio.setOnClickListener(new MediumQualityListener(this));
        this.lowQualityRadio.setOnClickListener(new LowQualityListener(this));
        this.highQualityRadio.setOnClickListener(new HighQualityListener(this));
        this.saveButton.setOnClickListener(new SaveSettingsListener(this));
        // Reset is handled by MaxQualityListener, not by a separate reset listener.
        this.resetButton.setOnClickListener(new MaxQualityListener(this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        // The framework's own up navigation takes the same back path.
        onBackPressed();
        return super.onNavigateUp();
    }
}
