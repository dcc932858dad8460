package app.listeners;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.utils.AppHelper;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.ImageTopdf;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PickImageListener implements View.OnClickListener {
    private final ImageTopdf activity;

    public PickImageListener(ImageTopdf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // Dispatches on which fab was clicked, by identity. Any other view only collapses the
            // menu below.
            if (view == activity.cameraFab) {
                AppHelper.openCamera(activity, 0);
            } else if (view == activity.documentFab) {
                AppHelper.openDocuments(activity, 0);
            } else if (view == activity.galleryFab) {
                b.e.a.b.b_2 config = new b.e.a.b.b_2();
                config.n = 2;
                config.m = 999;
                config.q = true;
                config.f_2 = false;
                config.p = new ArrayList<>();
                config.b_4 = b.e.a.b.o.a;
                config.a = 1;
                config.h = new b.e.a.b.t.a_2();
                config.l = "in";
                config.r = R.style.ImagePickerTheme;
                // Later assignments win: f_2 ends true, n stays 2, and b_4 ends as the external
                // storage root entry.
                config.f_2 = true;
                config.k = false;
                config.c = -1;
                config.g = "Folder";
                config.i = "Tap to select";
                config.d = "Done";
                config.n = 2;
                // Existing selections go back as File objects built from each item's c field. With
                // no selections it passes null.
                if (this.activity.selectedImages != null && !this.activity.selectedImages.isEmpty()) {
                    config.e = new ArrayList<>();
                    for (Iterator<b.e.a.e.b_2> iterator = this.activity.selectedImages.iterator(); iterator.hasNext(); ) {
                        config.e.add(new File((iterator.next()).c));
                    }
                } else {
                    config.e = null;
                }

                config.q = true;
                config.b_4 = new b.e.a.b.o("Camera", false);
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                config.b_4 = new b.e.a.b.o(rootPath, true);
                AppHelper.pickerLanguage = config.l;
                // With n at 2 and a at 1 this check passes. Setting a to 2 or 4 makes it throw.
                if (config.n != 1 && (config.a == 4 || config.a == 2)) {
                    throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
                } else {
                    Intent intent = new Intent(this.activity, ImagePickerActivity.class);
                    intent.putExtra(b.e.a.b.b_2.class.getSimpleName(), config);
                    // The result comes back to the activity with request code 553.
                    this.activity.startActivityForResult(intent, 553);
                }
            }

            // Runs for every branch after the picker or helper call returns.
            activity.fabMenu.a(true);
            activity.cameraFab.setVisibility(View.GONE);
            activity.galleryFab.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
