/*
 * Unlike the library's picker, which shows image thumbnails in a grid with folder and camera
 * views, this stub lists file paths as plain text and ignores folderMode, showCamera, theme and
 * returnMode.
 */
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stands in for the image picker screen: lists the jpg/jpeg/png files on external storage, lets
 * the user tick up to config.limit of them and returns them as "selectedImages" on the
 * config.doneButtonText (Done) button. The files of config.excludedImages are left out of the list.
 */
public class ImagePickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePickerConfig config = (ImagePickerConfig) getIntent()
                .getSerializableExtra(ImagePickerConfig.class.getSimpleName());
        // The library reads its images from the device's media store, but this stub walks the
        // external storage folder tree itself.
        collectImages(Environment.getExternalStorageDirectory());
        if (config.excludedImages != null) {
            for (File file : config.excludedImages) {
                paths.remove(file.getPath());
            }
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.imageTitle);
        layout.addView(title);
        ListView list = new ListView(this);
        list.setChoiceMode(config.mode == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > config.limit) {
                list.setItemChecked(position, false);
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button done = new Button(this);
        done.setText(config.doneButtonText);
        done.setOnClickListener(view -> {
            ArrayList<Image> picked = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(new Image(paths.get(i)));
                }
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages", picked));
            finish();
        });
        layout.addView(done);
        setContentView(layout);
    }

    private void collectImages(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                paths.add(file.getPath());
            }
        }
    }
}
