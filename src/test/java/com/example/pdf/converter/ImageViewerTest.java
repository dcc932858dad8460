/*
 * Robolectric tests of the image viewer reached from a folder's grid. view() opens the grid, taps
 * an image and builds ViewImageActivity from the intent the grid started. It keeps that intent in
 * opened so the viewer's result can later be handed back to the grid. The tests page through
 * images, checking the position text, name and decoded width, then use the info dialog, share and
 * delete, and check the "Flag" result that the grid acts on.
 */
package com.example.pdf.converter;

import static com.example.pdf.converter.ImageFolders.folder;
import static com.example.pdf.converter.ImageFolders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.pdf.converter.activities.ImagesActivity;
import com.example.pdf.converter.activities.ViewImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;

public class ImageViewerTest extends HostTestBase {
    /**
     * The fixed base time for folder(). Files are dated T0, T0+1s, and so on.
     */
    private static final long T0 = 1_600_000_000_000L;

    private ImagesActivity grid;
    private ShadowActivity.IntentForResult opened;
    private ViewImageActivity viewer;

    /** Opens the folder's grid and taps an image, as the user reaches the viewer. */
    private void view(File folder, int position) {
        grid = FolderImagesTest.open(folder);
        tap(grid.imageList, position);
        // Robolectric records the started activity without launching it, so the viewer is built
        // from this intent by hand.
        opened = shadowOf(grid).getNextStartedActivityForResult();
        viewer = Robolectric.buildActivity(ViewImageActivity.class, opened.intent).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /** Job 10: paging with position text, the info dialog, share, and a delete the grid takes up. */
    @Test
    public void pagesShowsInfoSharesAndDeletes() throws Exception {
        // The three files are 40, 50 and 60 pixels wide, so the width shows which one is on
        // screen.
        File scan = folder("Scan", T0, "Scan_1.jpg", "Scan_2.jpg", "Scan_3.png");
        view(scan, 0);
        assertShown("1/3", "Scan_1.jpg", 40);
        swipeTo(1);
        assertShown("2/3", "Scan_2.jpg", 50);
        swipeTo(2);
        assertShown("3/3", "Scan_3.png", 60);

        File third = new File(scan, "Scan_3.png");
        viewer.onOptionsItemSelected(viewer.toolbar.getMenu().findItem(R.id.action_get_info));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Scan_3.png", text(info, R.id.name));
        assertEquals(third.getAbsolutePath(), text(info, R.id.path));
        // The third file is dated T0 + 2000 ms. It is formatted here in the default time zone, as
        // the dialog must show it.
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(T0 + 2000), text(info, R.id.lastmodified));
        info.findViewById(R.id.ok).performClick();
        assertFalse(info.isShowing());

        viewer.onOptionsItemSelected(viewer.toolbar.getMenu().findItem(R.id.action_share));
        // Share starts a chooser. The actual send intent rides inside it as EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Querying the stream Uri checks that the provider behind it reports the shared file's
        // display name.
        try (Cursor row = viewer.getContentResolver().query((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            row.moveToFirst();
            assertEquals("Scan_3.png", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }

        // Deleting the page in view removes the file. The pager drops to two pages and shows the
        // previous image as "2/2".
        delete();
        assertFalse(third.exists());
        assertEquals(2, viewer.imagePager.getAdapter().getCount());
        assertShown("2/2", "Scan_2.jpg", 50);
        leaveByBackArrow(viewer);
        // Flag 2 is the result for a deletion that leaves images behind. Feeding it back makes the
        // grid show two rows and stay open.
        assertEquals(2, shadowOf(viewer).getResultIntent().getIntExtra("Flag", 0));
        shadowOf(grid).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(2, grid.imageList.getChildCount());
        assertFalse(grid.isFinishing());
    }

    /** Deleting the folder's last image deletes the folder and closes the viewer and the grid. */
    @Test
    public void deletingLastImageClosesFolder() throws Exception {
        File one = folder("One", T0, "One_1.jpg");
        view(one, 0);
        // Deleting the only image removes the whole folder and finishes the viewer with Flag 1.
        delete();
        assertFalse(one.exists());
        assertTrue(viewer.isFinishing());
        assertEquals(1, shadowOf(viewer).getResultIntent().getIntExtra("Flag", 0));
        shadowOf(grid).receiveResult(opened.intent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // On Flag 1 the grid closes too, reporting a listSize of 0.
        assertTrue(grid.isFinishing());
        assertEquals(0, shadowOf(grid).getResultIntent().getIntExtra("listSize", -1));
    }

    private void delete() {
        // Opens the delete confirmation and presses its positive button. A second of looper time
        // lets the deletion and the UI update run.
        viewer.onOptionsItemSelected(viewer.toolbar.getMenu().findItem(R.id.action_delete));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void swipeTo(int page) {
        // Changes page without smooth scrolling. The idle lets the page-change callbacks and
        // loading finish.
        viewer.imagePager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The position text (laid out), the name, and the width of the image decoded on the page in view. */
    private void assertShown(String position, String name, int width) throws InterruptedException {
        assertEquals(position, viewer.positionText.getText().toString());
        // A width above zero shows the position text was laid out, not only set.
        assertTrue(viewer.positionText.getWidth() > 0);
        assertEquals(name, viewer.nameText.getText().toString());
        for (int i = 0; i < viewer.imagePager.getChildCount(); i++) {
            View page = viewer.imagePager.getChildAt(i);
            // The page in view is the child whose left edge equals the pager's scroll offset.
            if (page.getLeft() == viewer.imagePager.getScrollX()) {
                SubsamplingScaleImageView image = page.findViewById(R.id.ivImage);
                // The source width stays 0 until the image view has loaded its file, so this polls
                // up to 200 times, 20 ms apart.
                for (int wait = 0; wait < 200 && image.getSWidth() == 0; wait++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                // The source width identifies the file, going by the widths that folder() writes.
                assertEquals(width, image.getSWidth());
                return;
            }
        }
        throw new AssertionError("no page in view");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
