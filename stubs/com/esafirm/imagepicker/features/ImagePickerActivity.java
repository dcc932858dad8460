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

import b.e.a.b.b_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stands in for the image picker screen: lists the jpg/jpeg/png files on external storage, lets
 * the user tick up to config.m of them and returns them as "selectedImages" on config.d (Done).
 */
public class ImagePickerActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_2 config = (b_2) getIntent().getSerializableExtra(b_2.class.getSimpleName());
        collectImages(Environment.getExternalStorageDirectory());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(config.i);
        layout.addView(title);
        ListView list = new ListView(this);
        list.setChoiceMode(config.n == 1 ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        if (config.e != null) {
            for (File file : config.e) {
                int position = paths.indexOf(file.getPath());
                if (position >= 0) {
                    list.setItemChecked(position, true);
                }
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > config.m) {
                list.setItemChecked(position, false);
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        Button done = new Button(this);
        done.setText(config.d);
        done.setOnClickListener(view -> {
            ArrayList<b.e.a.e.b_2> picked = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                if (list.isItemChecked(i)) {
                    picked.add(new b.e.a.e.b_2(paths.get(i)));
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
