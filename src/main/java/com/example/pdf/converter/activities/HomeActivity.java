/*
 * Runs the home screen: each of four cards sets pickerMode and calls openImagePicker, which checks
 * storage and camera permissions and then opens the camera, a gallery picker, a document picker or
 * the list of generated PDFs. Picked file paths collect in imagePaths, and convertImagesToPdf
 * hands them to ImageTopdf, after an interstitial ad when one is loaded. Permission results pass
 * through EasyPermissions into onPermissionsGranted or onPermissionsDenied. A grant for request
 * 1053 reruns the picker with the same pickerMode. onCreate must create imagePaths before any
 * result arrives, and returning from ImageTopdf (request 1111) empties it again.
 */
package com.example.pdf.converter.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import app.listeners.BackPressListener;
import app.picker.BaseFileCallback;
import app.picker.PickSource;
import app.utils.AdManager;
import app.utils.AppHelper;
import app.utils.DateFormats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerSavePath;
import com.esafirm.imagepicker.features.imageloader.DefaultImageLoader;
import com.esafirm.imagepicker.model.Image;
import com.example.pdf.converter.R;

import permission.dialog.DialogClickListener;
import permission.dialog.PermissionCallbacks;
import permission.request.dialog.helpers.PermissionRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;
import pub.devrel.easypermissions.EasyPermissions;

import soup.neumorphism.NeumorphCardView;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, PermissionCallbacks, DialogClickListener {
    public NeumorphCardView cameraCard, galleryCard, fileManagerCard, generatedCard;
    /**
     * Holds the last gallery result. The next gallery launch passes these images to the picker as
     * excluded files.
     */
    public ArrayList<Image> selectedImages;
    public InterstitialAd interstitialAd;
    public Toolbar toolbar;
    /**
     * Created in onCreate and appended to by each picker result. It is cleared only when
     * ImageTopdf returns with request 1111.
     */
    public ArrayList<String> imagePaths;
    /**
     * Values handled in openImagePicker are 1 for camera, 3 for documents, DateFormats.galleryMode
     * and DateFormats.generatedMode. onClick must set it before openImagePicker runs.
     */
    public int pickerMode = 0;

    /**
     * Does nothing unless at least one denied permission can no longer show a rationale. In that
     * case it sends the user to an app settings dialog instead.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        PermissionRequester<? extends Activity> helper = PermissionRequester.forActivity(HomeActivity.this);
        // A permission counts as permanently denied when no rationale may be shown for it anymore
        boolean permanentlyDenied = false;
        for (String perm : perms) {
            if (!helper.shouldShowRationale(perm)) {
                permanentlyDenied = true;
                break;
            }
        }
        if (permanentlyDenied) {
            // All four strings start as null, so each TextUtils.isEmpty check below is true and
            // the resource defaults are used.
            String rationale = null, positiveButton = null, negativeButton = null, title = null;
            int theme = -1;
            int requestCode1 = 16061;

            rationale = TextUtils.isEmpty(rationale) ? getString(R.string.rationale_ask_again) : rationale;
            title = TextUtils.isEmpty(title) ? getString(R.string.title_settings_dialog) : title;
            positiveButton = TextUtils.isEmpty(positiveButton) ? getString(android.R.string.ok) : positiveButton;
            negativeButton = TextUtils.isEmpty(negativeButton) ? getString(android.R.string.cancel) : negativeButton;

            AppSettingsDialog dialog = new AppSettingsDialog(HomeActivity.this, theme, rationale, title,
                    positiveButton, negativeButton, requestCode1, 0, null);
            // The holder activity gets the whole dialog as the "extra_app_settings" extra. Its
            // result comes back to the host under dialog.requestCode, which is 16061 here.
            Context context = dialog.context;
            Intent intent = new Intent(context, AppSettingsDialogHolderActivity.class);
            intent.putExtra("extra_app_settings", dialog);
            if (dialog.activityOrFragment instanceof Activity) {
                ((Activity) dialog.activityOrFragment).startActivityForResult(intent, dialog.requestCode);
            } else if (dialog.activityOrFragment instanceof Fragment) {

                ((Fragment) dialog.activityOrFragment).startActivityForResult(intent, dialog.requestCode);
            }
        }
    }

    /**
     * Three kinds of result arrive here: request 553 is the gallery picker, request 1111 is the
     * return from ImageTopdf, and every result is also passed to AppHelper.handleActivityResult
     * for camera and document picks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 553 && null != data) {
            selectedImages = (data == null) ? null : data.<Image>getParcelableArrayListExtra("selectedImages");

            if (selectedImages != null) {
                // Paths are appended, not replaced, so any paths still in imagePaths are converted
                // too. For example, one leftover path plus two picked images sends three paths.
                for (int i = 0, l = selectedImages.size(); i < l; i++) {
                    imagePaths.add(selectedImages.get(i).path);
                }
                convertImagesToPdf();
            }
        } else if (requestCode == 1111)
            if (imagePaths != null && imagePaths.size() > 0)
                imagePaths.clear();

        AppHelper.handleActivityResult(requestCode, resultCode, data, this, new BaseFileCallback() {
            @Override
            public void onFilesSelected(@NonNull List<File> list, PickSource pickSource, int i) {
                // Only the first file of the list is used. An empty list would throw
                // IndexOutOfBoundsException here.
                imagePaths.add(list.get(0).getAbsolutePath());
                convertImagesToPdf();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The banner is requested only when a network is available. The interstitial is loaded on
        // every creation so it may be ready by the time convertImagesToPdf runs.
        if (AppHelper.isNetworkConnected(this)) {
            AdManager.getInstance().loadBanner((RelativeLayout) findViewById(R.id.adView), this);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Must be created here, before any onActivityResult call can add paths to it.
        imagePaths = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        cameraCard = findViewById(R.id.cameraCard);
        galleryCard = findViewById(R.id.galleryCard);
        fileManagerCard = findViewById(R.id.filemanagerCard);
        generatedCard = findViewById(R.id.generatedCard);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackPressListener(this));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        cameraCard.setOnClickListener(this);
        galleryCard.setOnClickListener(this);
        fileManagerCard.setOnClickListener(this);
        generatedCard.setOnClickListener(this);
    }

    /**
     * Needs storage and camera permissions. When they are missing, the request goes out with code
     * 1053, and onPermissionsGranted reruns this method with the same pickerMode once they are
     * granted.
     */
    public void openImagePicker() {
        // All three permissions are needed for every mode, even the generated-PDF list. If any one
        // is missing, all three are requested again.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            requestPermissionsWithRationale(getResources().getString(R.string.rationale), 1053,
                   Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        } else {
            if (pickerMode == 1) {
                AppHelper.openCamera(HomeActivity.this, 0);
            } else if (pickerMode == DateFormats.galleryMode) {
                // Several fields are set twice below, and the later value wins. folderMode ends as
                // true and savePath ends as the external storage root.
                ImagePickerConfig config = new ImagePickerConfig();
                config.mode = 2;
                config.limit = 999;
                config.showCamera = true;
                config.folderMode = false;
                config.selectedImages = new ArrayList<>();
                config.savePath = ImagePickerSavePath.DEFAULT;
                config.returnMode = 1;
                config.imageLoader = new DefaultImageLoader();
                config.language = "in";
                config.theme = R.style.ImagePickerTheme;
                config.folderMode = true;
                config.includeVideo = false;
                config.arrowColor = -1;
                config.folderTitle = "Folder";
                config.imageTitle = "Tap to select";
                config.doneButtonText = "Done";
                config.mode = 2;
                // A previous gallery selection is passed back to the picker as files. Otherwise
                // config.excludedImages stays null.
                if (selectedImages == null || selectedImages.isEmpty()) {
                    config.excludedImages = null;
                } else {
                    config.excludedImages = new ArrayList<>();
                    for (Image pick : selectedImages) {
                        config.excludedImages.add(new File(pick.path));
                    }
                }
                config.showCamera = true;
                // This value is overwritten two lines down, so only the external-storage save path
                // reaches the picker.
                config.savePath = new ImagePickerSavePath("Camera", false);
                String imageDirectory = Environment.getExternalStorageDirectory().getPath();
                config.savePath = new ImagePickerSavePath(imageDirectory, true);
                // Copies the picker language into the static AppHelper.pickerLanguage field.
                AppHelper.pickerLanguage = config.language;
                // With config.returnMode set to 1 (NONE) above, this check never throws.
                if (config.mode != 1) {
                    if (config.returnMode == 4
                            || config.returnMode == 2) {
                        throw new IllegalStateException("ReturnMode.GALLERY_ONLY and ReturnMode.ALL is only applicable in Single Mode!");
                    }
                }
                Intent intent = new Intent(HomeActivity.this, ImagePickerActivity.class);
                intent.putExtra(ImagePickerConfig.class.getSimpleName(), config);
                // The chosen images come back in onActivityResult under request 553.
                startActivityForResult(intent, 553);

            } else if (pickerMode == 3) {
                // The picked document is delivered through AppHelper.handleActivityResult in
                // onActivityResult, not through the 553 branch.
                AppHelper.openDocuments(HomeActivity.this, 0);
            } else if (pickerMode == DateFormats.generatedMode) {
                // Only opens the list of generated files; no result is expected back.
                Intent intent = new Intent(HomeActivity.this, GeneratedPDFActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * If rationale is null, it falls back to R.string.rationale_ask. The OK and Cancel labels come
     * from the platform string resources.
     */
    public void requestPermissionsWithRationale(@Nullable String rationale, int requestCode, @NonNull String... perms) {
        PermissionRequester c = PermissionRequester.forActivity(this);
        if (rationale == null)
            rationale = c.getContext().getString(R.string.rationale_ask);
        String positiveText = c.getContext().getString(android.R.string.ok);
        String negativeText = c.getContext().getString(android.R.string.cancel);

        // The varargs array is cloned, and clones are passed on, so later calls cannot change the
        // caller's array.
        String[] mPerm = perms.clone();

        if (EasyPermissions.hasPermissions(c.getContext(), mPerm.clone())) {
            // Everything is already granted: report all permissions as granted
            EasyPermissions.onRequestPermissionsResult(requestCode, mPerm.clone(), new int[mPerm.length], c.host);
        } else {
            // If any permission passes c.shouldShowRationale, the rationale dialog is shown first.
            // Otherwise the permissions are requested directly.
            boolean shouldShowRationale = false;
            for (String perm : mPerm) {
                if (c.shouldShowRationale(perm)) {
                    shouldShowRationale = true;
                    break;
                }
            }
            if (shouldShowRationale) {
                // The theme value -1 is passed unchanged. The rationale dialog carries requestCode
                // and the permissions so the request can follow from it.
                c.showRationale(rationale, positiveText, negativeText, -1, requestCode, mPerm);
            } else {
                c.request(requestCode, mPerm);
            }
        }
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {

    }

    /**
     * Only request 1053 is acted on. Other codes and partial denials are left to
     * onPermissionsDenied.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 1053)
            openImagePicker();
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Clicks on views other than the four cards return early, so pickerMode and the picker stay
     * untouched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cameraCard:
                pickerMode = 1;
                break;
            case R.id.filemanagerCard:
                pickerMode = 3;
                break;
            case R.id.galleryCard:
                pickerMode = DateFormats.galleryMode;
                break;
            case R.id.generatedCard:
                pickerMode = DateFormats.generatedMode;
                break;
            default:
                return;
        }
        openImagePicker();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The sort item is hidden on this screen. The settings icon is wrapped with DrawableCompat
        // before tinting so the tint also applies on older API levels.
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        MenuItem settings = menu.findItem(R.id.action_setting);
        MenuItem sort = menu.findItem(R.id.action_sort);
        sort.setVisible(false);
        Drawable icon = settings.getIcon();
        icon = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(icon, getResources().getColor(R.color.toolbarcolor));
        settings.setIcon(icon);
        sort.setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Opens settings with the extra "Setting" set to "Quality". The method still returns the
        // superclass result, so the item is not reported as handled here.
        if (id == R.id.action_setting) {
            Intent i = new Intent(HomeActivity.this, SettingsActivity.class);
            i.putExtra("Setting", "Quality");
            startActivity(i);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // System results go to EasyPermissions.onRequestPermissionsResult, the same call used above
        // for permissions that were already granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * If an interstitial is loaded, it is shown and the conversion screen opens from onAdClosed.
     * Otherwise ImageTopdf starts at once. Both paths send imagePaths as "list" with request 1111.
     */
    public void convertImagesToPdf() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

        } else {
            Intent intent = new Intent(this, ImageTopdf.class);
            intent.putStringArrayListExtra("list", imagePaths);
            startActivityForResult(intent, 1111);
        }
        // Once the interstitial is closed, continue to the conversion screen
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(HomeActivity.this, ImageTopdf.class);
                // imagePaths is read when the ad closes, so paths added before that moment are
                // included.
                intent.putStringArrayListExtra("list", imagePaths);
                startActivityForResult(intent, 1111);

            }
        });
    }
}
