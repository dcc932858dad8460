/*
 * Handles taps on the ImageTopdf floating buttons. The camera and document buttons hand off to
 * AppHelper with request code 0. The gallery button builds an ImagePickerConfig for up to 999
 * images, excludes images already selected, and starts ImagePickerActivity for a result. If
 * nothing throws, the menu is then closed and the camera and gallery buttons are hidden; any
 * exception is printed and swallowed.
 */
package app.listeners;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import app.utils.AppHelper;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerSavePath;
import com.esafirm.imagepicker.features.imageloader.DefaultImageLoader;
import com.esafirm.imagepicker.model.Image;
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
            // Views are matched by identity against the activity's button fields; a view that
            // matches none still reaches the menu close below.
            if (view == activity.cameraFab) {
                AppHelper.openCamera(activity, 0);
            } else if (view == activity.documentFab) {
                AppHelper.openDocuments(activity, 0);
            } else if (view == activity.galleryFab) {
                ImagePickerConfig config = new ImagePickerConfig();
                config.mode = 2;
                // Caps one pick at 999 images.
                config.limit = 999;
                config.showCamera = true;
                config.folderMode = false;
                config.selectedImages = new ArrayList<>();
                config.savePath = ImagePickerSavePath.DEFAULT;
                config.returnMode = 1;
                config.imageLoader = new DefaultImageLoader();
                config.language = "in";
                config.theme = R.style.ImagePickerTheme;
                // Later assignments win: folderMode ends true, mode stays 2, and savePath ends as
                // the external storage root entry.
                config.folderMode = true;
                config.includeVideo = false;
                config.arrowColor = -1;
                config.folderTitle = "Folder";
                config.imageTitle = "Tap to select";
                config.doneButtonText = "Done";
                config.mode = 2;
                // Existing selections go back as File objects built from each image's path. With
                // no selections it passes null.
                if (this.activity.selectedImages != null && !this.activity.selectedImages.isEmpty()) {
                    config.excludedImages = new ArrayList<>();
                    for (Iterator<Image> iterator = this.activity.selectedImages.iterator(); iterator.hasNext(); ) {
                        config.excludedImages.add(new File((iterator.next()).path));
                    }
                } else {
                    config.excludedImages = null;
                }

                config.showCamera = true;
                config.savePath = new ImagePickerSavePath("Camera", false);
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                config.savePath = new ImagePickerSavePath(rootPath, true);
                // Copies the picker language into a static AppHelper field so code outside this
                // listener can read it.
                AppHelper.pickerLanguage = config.language;
                // With mode at 2 and returnMode at 1 (NONE) this check passes. Setting returnMode
                // to 2 (ALL) or 4 (GALLERY_ONLY) makes it throw.
                if (config.mode != 1 && (config.returnMode == 4 || config.returnMode == 2)) {
                    throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
                } else {
                    Intent intent = new Intent(this.activity, ImagePickerActivity.class);
                    // The whole config travels in the Intent under its class's simple name,
                    // ImagePickerConfig, as the key.
                    intent.putExtra(ImagePickerConfig.class.getSimpleName(), config);
                    // 553 is the request code the activity's result callback receives for this
                    // pick.
                    this.activity.startActivityForResult(intent, 553);
                }
            }

            // Runs for every branch, including a view that matched no button; documentFab stays
            // visible.
            activity.fabMenu.close(true);
            activity.cameraFab.setVisibility(View.GONE);
            activity.galleryFab.setVisibility(View.GONE);
        } catch (Exception e) {
            // An exception, including the one from the return-mode check, skips closing the menu
            // and hiding the buttons.
            e.printStackTrace();
        }
    }

}
