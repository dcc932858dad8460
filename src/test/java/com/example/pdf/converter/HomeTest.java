/*
 * Robolectric tests of the home screen. They check that each card starts its picker and that every
 * picked image reaches ImageTopdf as a one-entry path list, and they cover the permission flow
 * through rationale, grant and permanent denial. JUnit runs HostTestBase's registerHost before
 * openHome. openHome then builds a fresh HomeActivity and its shadow for each test. The tests read
 * started intents in order through the shadow, and each read consumes one, so the order of clicks
 * and reads must stay matched.
 */
package com.example.pdf.converter;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static com.example.pdf.converter.ImageToPdfTest.jpeg;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.model.Image;
import com.example.pdf.converter.activities.GeneratedPDFActivity;
import com.example.pdf.converter.activities.HomeActivity;
import com.example.pdf.converter.activities.ImageTopdf;
import com.example.pdf.converter.activities.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

public class HomeTest extends HostTestBase {
    /**
     * The order matters: the request assertion compares requestedPermissions element by element
     * against this array, and granting or denying applies to all three at once.
     */
    static final String[] PERMS = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA};
    final Application app = RuntimeEnvironment.getApplication();
    HomeActivity home;
    ShadowActivity shadow;

    @Before
    public void openHome() {
        // setup() drives the activity through its create, start and resume steps. Idling the
        // looper afterwards runs any work the screen posted while starting, so clicks meet a
        // settled screen.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadow = shadowOf(home);
        ShadowLooper.idleMainLooper();
    }

    /** The pick reached ImageTopdf as its one image of the given width; ImageTopdf then returns. */
    void assertImageTopdfGets(int width) throws IOException {
        // Pops the next start-for-result from the shadow's queue. HomeActivity starts ImageTopdf
        // only after the picker's result arrives, so this must be read after receiveResult.
        IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(ImageTopdf.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<String> list = started.intent.getStringArrayListExtra("list");
        assertEquals(1, list.size());
        // Each source in the test writes an image of a different width (40, 50, 60), so decoding
        // the listed file shows which pick arrived.
        try (InputStream in = new FileInputStream(list.get(0))) {
            assertEquals(width, BitmapFactory.decodeStream(in).getWidth());
        }
        // Result code 0 is RESULT_CANCELED with no data. It closes the ImageTopdf round-trip so
        // the next card starts from an empty queue.
        shadow.receiveResult(started.intent, 0, null);
    }

    @Test
    public void cardsOpenTheirPickersAndTheImagesGoToImageTopdf() throws Exception {
        // With every permission granted, the camera click skips the rationale and starts the
        // capture intent at once.
        shadowOf(app).grantPermissions(PERMS);
        home.cameraCard.performClick();
        IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a 40x30 JPEG where EXTRA_OUTPUT points before the result is delivered. The result
        // data is null because the photo is already at that Uri.
        ImageToPdfTest.takePhoto(camera, 40, 30);
        shadow.receiveResult(camera.intent, RESULT_OK, null);
        assertImageTopdfGets(40);

        home.galleryCard.performClick();
        IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        File picked = jpeg("picked.jpg", 50, 20, 0xffff0000);
        // The image picker's result is a "selectedImages" parcelable list of Image. Here it has
        // one entry, the 50-pixel-wide file.
        shadow.receiveResult(picker.intent, RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages",
                new ArrayList<>(Collections.singletonList(new Image(picked.getPath())))));
        assertImageTopdfGets(50);

        home.fileManagerCard.performClick();
        IntentForResult document = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, document.intent.getAction());
        assertEquals("image/*", document.intent.getType());
        // The document picker's answer is a file Uri in the intent data, here a 60-pixel-wide
        // image.
        shadow.receiveResult(document.intent, RESULT_OK, new Intent().setData(Uri.fromFile(jpeg("doc.jpg", 60, 20, -1))));
        assertImageTopdfGets(60);

        // This card uses a plain startActivity, so it is read with getNextStartedActivity and not
        // from the for-result queue.
        home.generatedCard.performClick();
        assertEquals(GeneratedPDFActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The menu item is taken from the toolbar's inflated menu and passed straight to
        // onOptionsItemSelected, so no menu has to be opened.
        home.onOptionsItemSelected(home.toolbar.getMenu().findItem(R.id.action_setting));
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("Quality", settings.getStringExtra("Setting"));
        // Checks that the toolbar has a laid-out back arrow and that tapping it marks home as
        // finishing.
        leaveByBackArrow(home);
    }

    @Test
    public void permissionRationaleGrantAndPermanentDenial() {
        // A rationale is due: the dialog shows first, and only its positive button requests.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        // CAMERA is not granted in this test and a rationale is due, so the click must show the
        // dialog and request nothing yet.
        home.cameraCard.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.rationale), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadow.getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // The request must carry code 1053 and all three permissions in PERMS order. The grant and
        // deny callbacks below reuse that code.
        assertEquals(1053, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);

        // Granted: the camera opens.
        shadowOf(app).grantPermissions(PERMS);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each of the three, so the
        // camera intent follows.
        home.onRequestPermissionsResult(1053, PERMS, new int[3]);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivityForResult().intent.getAction());

        // Denied with no rationale left: the app-settings holder with the ask-again rationale.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, false);
        // -1 is PERMISSION_DENIED. With CAMERA's rationale now false, EasyPermissions treats the
        // denial as permanent and launches its settings dialog through the holder activity.
        home.onRequestPermissionsResult(1053, PERMS, new int[]{-1, -1, -1});
        IntentForResult holder = shadow.getNextStartedActivityForResult();
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), holder.intent.getComponent().getClassName());
        // The AppSettingsDialog travels parcelled under "extra_app_settings", and its rationale
        // must be the ask-again string.
        assertEquals(home.getString(R.string.rationale_ask_again),
                ((AppSettingsDialog) holder.intent.getParcelableExtra("extra_app_settings")).rationale);

        // None granted, a rationale due for storage, the camera never asked: Cancel in the
        // rationale dialog denies, and the app-settings dialog opens.
        shadowOf(app).denyPermissions(PERMS);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        // The storage rationale is due while the camera's was set false above, so the gallery
        // click shows the rationale dialog first.
        home.galleryCard.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After Cancel, the denial with no request leads straight to the app-settings holder.
        assertEquals(AppSettingsDialogHolderActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
