/*
 * Robolectric tests of ImageTopdf, the screen that turns a list of image paths into a PDF. It
 * receives paths in the "list" extra, lets the user add, remove, crop and reorder them in a grid,
 * then asks for a name and an optional password in a dialog and writes the file on a background
 * task. The tests check the page sizes, encryption, quality, scaling and EXIF rotation of the
 * result, the guards against bad names or an empty list, a failing image, and a stop midway. The
 * static helpers (jpeg, takePhoto, open, create, assertPageSizes) are shared with HomeTest.
 */
package com.example.pdf.converter;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.utils.AppHelper;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SelectedImageAdapter.SelectedViewHolder;
import app.utils.ItemMoveCallback;
import app.utils.StoragePaths;

import com.esafirm.imagepicker.model.Image;
import com.example.pdf.converter.activities.GeneratedPDFActivity;
import com.example.pdf.converter.activities.ImageTopdf;
import com.theartofdev.edmodo.cropper.CropImage;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class ImageToPdfTest extends HostTestBase {
    /** A JPEG on external storage: its top half in color, its bottom half white. */
    static File jpeg(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The image starts white, so only the clipped top half receives the colour.
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        // height / 2 is integer division; for example, a height of 15 leaves rows 0 to 6 coloured.
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality 100 keeps the colours close to the drawn ones for later pixel checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Plays the camera app: writes a JPEG where EXTRA_OUTPUT points (the FileProvider's cache-path root). */
    static void takePhoto(IntentForResult camera, int width, int height) throws IOException {
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The Uri's first path segment must be "cache". The photo is written directly under the
        // app's cache dir by its last segment, so this only holds while that path maps to the
        // cache root.
        assertEquals("cache", output.getPathSegments().get(0));
        try (OutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), output.getLastPathSegment()))) {
            // Only the size of the blank bitmap matters to the tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static ImageTopdf open(File... images) {
        // With no files, the extra is an empty list, which the empty-selection guard relies on.
        ArrayList<String> list = new ArrayList<>();
        for (File image : images) list.add(image.getPath());
        ImageTopdf activity = Robolectric.buildActivity(ImageTopdf.class, new Intent(RuntimeEnvironment.getApplication(),
                ImageTopdf.class).putStringArrayListExtra("list", list)).setup().get();
        // Lets the grid bind its rows before the test touches them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the check menu item, fills in the name dialog and presses its OK button. */
    static File create(ImageTopdf activity, String name, String password) {
        // Opening the check item builds the name dialog and stores it in folderDialog, which is
        // read straight after.
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.check));
        Dialog dialog = activity.folderDialog;
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        // The password switch is only turned on when a password is given. A null password leaves
        // the PDF unencrypted.
        if (password != null) {
            ((CompoundButton) dialog.findViewById(R.id.switchBtn)).setChecked(true);
            ((EditText) dialog.findViewById(R.id.password)).setText(password);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        // Returns the path the PDF should get. It does not wait for the background write, and it
        // does not check that the file exists.
        return new File(StoragePaths.imageToPdfDirectory, name + ".pdf");
    }

    static void assertPageSizes(PDDocument pdf, int... sizes) {
        // sizes is a flat list of width and height pairs. For example, 30, 50, 50, 20 means two
        // pages, 30x50 and 50x20, compared exactly.
        assertEquals(sizes.length / 2, pdf.getNumberOfPages());
        for (int i = 0; i < sizes.length / 2; i++) {
            assertEquals(sizes[2 * i], pdf.getPage(i).getMediaBox().getWidth(), 0);
            assertEquals(sizes[2 * i + 1], pdf.getPage(i).getMediaBox().getHeight(), 0);
        }
    }

    SelectedViewHolder row(ImageTopdf activity, int position) {
        // Null if that position has no laid-out row.
        return (SelectedViewHolder) activity.imagesRecycler.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void chosenImagesAreEditedAndWrittenToAProtectedPdf() throws Exception {
        // Two images, 40x30 and 30x50, start the grid.
        ImageTopdf activity = open(jpeg("a.jpg", 40, 30, Color.RED), jpeg("b.jpg", 30, 50, Color.GREEN));
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView recycler = activity.imagesRecycler;
        assertEquals(2, recycler.getChildCount());
        assertEquals(View.GONE, activity.centerLayout.getVisibility());

        // The FAB menu opens and closes; a pick closes it.
        activity.fabMenu.menuButton.performClick();
        assertEquals(View.VISIBLE, activity.galleryFab.getVisibility());
        activity.fabMenu.menuButton.performClick();
        assertEquals(View.GONE, activity.galleryFab.getVisibility());
        activity.fabMenu.menuButton.performClick();
        activity.galleryFab.performClick();
        assertFalse(activity.fabMenu.menuOpened);
        IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The gallery pick goes out with request code 553, which onActivityResult must match.
        assertEquals(553, picker.requestCode);
        shadow.receiveResult(picker.intent, RESULT_OK, new Intent().putParcelableArrayListExtra("selectedImages",
                new ArrayList<>(Collections.singletonList(new Image(jpeg("c.jpg", 50, 20, Color.BLUE).getPath())))));

        activity.cameraFab.performClick();
        IntentForResult camera = shadow.getNextStartedActivityForResult();
        // The camera adds a 20x60 image, and the document pick that follows adds a 70x20 one.
        takePhoto(camera, 20, 60);
        shadow.receiveResult(camera.intent, RESULT_OK, null);
        activity.documentFab.performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg("e.jpg", 70, 20, Color.BLACK))));
        ShadowLooper.idleMainLooper();
        // a, b, the gallery pick, the photo and the document make five paths.
        assertEquals(5, activity.imagePaths.size());

        // The menu button hides on a downward scroll and shows again on an upward one.
        recycler.scrollBy(0, 100);
        // Scrolling down 100 pixels hides the menu button, and scrolling back up shows it again.
        assertTrue(activity.fabMenu.isMenuButtonHidden());
        recycler.scrollBy(0, -100);
        assertFalse(activity.fabMenu.isMenuButtonHidden());
        ShadowLooper.idleMainLooper();

        // Remove the last image, crop the first, drag the first behind the third.
        // A second tap before the grid is laid out again does nothing.
        SelectedViewHolder last = row(activity, 4);
        last.closeButton.performClick();
        // The second click on the same row's close button must not remove a second image, so four
        // paths remain.
        last.closeButton.performClick();
        ShadowLooper.idleMainLooper();
        // Cropping the first image replaces its path with the 24x18 result at the same position.
        row(activity, 0).editButton.performClick();
        IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        File cropped = jpeg("crop.jpg", 24, 18, Color.RED);
        // The crop result arrives as a CropImage.ActivityResult under "CROP_IMAGE_EXTRA_RESULT".
        // Only its Uri is set.
        shadow.receiveResult(crop.intent, RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT",
                new CropImage.ActivityResult(Uri.fromFile(cropped), null)));
        ShadowLooper.idleMainLooper();
        // The list before the move is [crop, b, c, photo]. Moving position 0 to position 2 gives
        // [b, c, crop, photo], which matches the page sizes checked below.
        new ItemMoveCallback(activity.adapter).onMove(recycler, row(activity, 0), row(activity, 2));
        assertEquals(cropped.getPath(), activity.imagePaths.get(2));

        File pdf = create(activity, "doc", "secret");
        // The background write leaves the grid's list alone; the UI thread empties it.
        assertEquals(pdf.getPath(), activity.conversionTask.get());
        assertEquals(4, activity.imagePaths.size());
        // Finishing happens on the UI thread after the task, so the looper must be run until then.
        waitFor(activity::isFinishing);
        assertTrue(activity.imagePaths.isEmpty());
        assertEquals(GeneratedPDFActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The progress text reads done / total and reaches "4 / 4" for four pages.
        assertEquals("4 / 4", activity.progressText.getText().toString());
        // Loading without a password must fail, which proves the file is encrypted.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(pdf));
        try (PDDocument document = PDDocument.load(pdf, "secret")) {
            // These are the four pages in grid order: 30x50, 50x20, 24x18 and 20x60.
            assertPageSizes(document, 30, 50, 50, 20, 24, 18, 20, 60);
        }
    }

    @Test
    public void pagesFollowQualityScaleAndExifRotation() throws Exception {
        // Quality and scale are stored settings that the conversion reads, so they are set before
        // the activity opens.
        AppHelper.setQuality(RuntimeEnvironment.getApplication(), 20);
        AppHelper.setScale(RuntimeEnvironment.getApplication(), true);
        File turned = jpeg("turned.jpg", 60, 40, Color.RED);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // The image is 60x40, tagged to be shown turned 90 degrees clockwise.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        ImageTopdf activity = open(turned);
        File pdf = create(activity, "grey", null);
        waitFor(activity::isFinishing);
        try (PDDocument document = PDDocument.load(pdf)) {
            // The page takes the turned size, 40 wide and 60 high.
            assertPageSizes(document, 40, 60);
            // Turned clockwise, the red top half becomes the right half: grey 76 there, white left.
            BufferedImage page = new PDFRenderer(document).renderImage(0);
            int[] expected = {255, 76};
            for (int side = 0; side < 2; side++) {
                // The probes sit at x = 10 and x = 30, in the left and right halves of the 40-wide
                // page. Shifts 0, 8 and 16 read blue, green and red, each allowed to differ by up
                // to 6.
                int rgb = page.getRGB(10 + 20 * side, 30);
                for (int shift = 0; shift <= 16; shift += 8) {
                    assertEquals(expected[side], (rgb >> shift) & 0xff, 6);
                }
            }
            // Quality 20: libjpeg scales the first luminance quantizer 16 to 40.
            PDImageXObject image = (PDImageXObject) document.getPage(0).getResources()
                    .getXObject(document.getPage(0).getResources().getXObjectNames().iterator().next());
            byte[] jpeg;
            // The raw stream is not decoded, so these are the embedded JPEG bytes themselves.
            try (InputStream in = image.getCOSObject().createRawInputStream()) {
                jpeg = in.readAllBytes();
            }
            int marker = 0;
            while (jpeg[marker] != (byte) 0xff || jpeg[marker + 1] != (byte) 0xdb) marker++;
            // Offset 5 skips the marker (2 bytes), the length (2) and the precision/table byte
            // (1), which lands on the table's first value.
            assertEquals(40, jpeg[marker + 5]);
        }
    }

    @Test
    public void checkMenuGuardsAndCancel() throws Exception {
        // With no images, the check item shows a toast and creates no dialog.
        ImageTopdf empty = open();
        empty.onOptionsItemSelected(empty.toolbar.getMenu().findItem(R.id.check));
        assertEquals("Select at least one image", ShadowToast.getTextOfLatestToast());
        assertNull(empty.folderDialog);

        // Twenty copies of one 600x600 image give the last case enough pages to watch progress,
        // with a maximum of 20.
        File big = jpeg("big.jpg", 600, 600, Color.BLUE);
        File[] images = new File[20];
        java.util.Arrays.fill(images, big);
        ImageTopdf activity = open(images);
        // A blank name dismisses the dialog without starting a conversion.
        create(activity, " ", null);
        assertFalse(activity.folderDialog.isShowing());
        assertNull(activity.conversionTask);
        // An existing taken.pdf makes the same name rejected with a toast, again with no task
        // started.
        assertTrue(new File(StoragePaths.imageToPdfDirectory, "taken.pdf").createNewFile());
        create(activity, "taken", null);
        assertEquals("File name already exists", ShadowToast.getTextOfLatestToast());
        assertNull(activity.conversionTask);

        // An image that cannot be read fails the write: no PDF is kept or opened, the images stay.
        File garbage = new File(Environment.getExternalStorageDirectory(), "garbage.jpg");
        // A text file with a .jpg name, which cannot decode as an image.
        Files.write(garbage.toPath(), "not an image".getBytes());
        ImageTopdf failing = open(big, garbage);
        File failed = create(failing, "failed", null);
        // A failed write yields null from the task.
        assertNull(failing.conversionTask.get());
        // Running a second of looper time lets the failure's toast and dialog handling run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("error in creating pdf", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.exists());
        assertFalse(failing.folderDialog.isShowing());
        assertEquals(2, failing.imagePaths.size());
        assertFalse(failing.isFinishing());

        // This reuses the 20-image activity whose earlier attempts were refused.
        File pdf = create(activity, "stopped", null);
        // Waits until at least one page is done, so the save button acts midway through the write.
        waitFor(() -> activity.progressBar.getProgress() > 0);
        assertEquals(20, activity.progressBar.getMax());
        activity.saveButton.performClick();
        waitFor(activity::isFinishing);
        // After the stop, the activity finishes and no PDF is left behind.
        assertFalse(pdf.exists());
    }
}
