/*
 * Robolectric tests of ImagesActivity, the screen for one folder. Each test builds a folder of
 * files, opens the screen on it and drives the grid, the action-mode menu and the delete
 * confirmation. It then checks the drawn rows, the files left on disk and the result the screen
 * sends back. The helpers idle the main looper before reading rows, feed menu items straight into
 * actionModeCallback, and press the positive button of the latest alert dialog.
 */
package com.example.pdf.converter;

import static com.example.pdf.converter.ImageFolders.folder;
import static com.example.pdf.converter.ImageFolders.longPress;
import static com.example.pdf.converter.ImageFolders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.TextView;

import com.example.pdf.converter.activities.ImagesActivity;
import com.example.pdf.converter.activities.ViewImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;

public class FolderImagesTest extends HostTestBase {
    private static final long T0 = 1_600_000_000_000L;

    private ImagesActivity activity;

    /**
     * Passes the two extras the screen reads, the folder's absolute path and its name; setup()
     * carries the activity through creation and resume before it is returned.
     */
    static ImagesActivity open(File folder) {
        return Robolectric.buildActivity(ImagesActivity.class, new Intent()
                .putExtra("Folder_Path", folder.getAbsolutePath()).putExtra("Folder_Name", folder.getName())).setup().get();
    }

    /** Job 9: the folder's images oldest first, a tap opens the viewer, select, share and delete. */
    @Test
    public void showsOpensSharesAndDeletesImages() throws Exception {
        // The expected rows follow the order in which the names are passed to folder, not the
        // numbers in the names, and notes.txt gets no row.
        File book = folder("Book", T0, "Book_3.png", "Book_1.jpg", "Book_2.jpeg", "notes.txt");
        activity = open(book);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals("Book", activity.titleText.getText().toString());
        assertNames("Book_3.png", "Book_1.jpg", "Book_2.jpeg");

        // With nothing selected, tapping position 1 (Book_1.jpg) opens the viewer for a result
        // with request code 2, the tapped position, and the folder path under the File_name key.
        tap(activity.imageList, 1);
        ShadowActivity.IntentForResult view = shadow.getNextStartedActivityForResult();
        assertEquals(ViewImageActivity.class.getName(), view.intent.getComponent().getClassName());
        assertEquals(2, view.requestCode);
        assertEquals(1, view.intent.getIntExtra("Position", -1));
        assertEquals(book.getAbsolutePath(), view.intent.getStringExtra("File_name"));
        shadow.clearNextStartedActivities();

        // A long press starts the action mode with one item. Cancel ends it and sets actionMode
        // back to null.
        longPress(activity.imageList, 0);
        assertEquals("1 Selected", activity.actionMode.getTitle().toString());
        action(R.id.action_cancle);
        assertNull(activity.actionMode);
        // A fresh selection of positions 0 and 2 picks Book_3.png and Book_2.jpeg, which is why
        // the share check below expects those two names in that order.
        longPress(activity.imageList, 0);
        tap(activity.imageList, 2);
        assertEquals("2 Selected", activity.actionMode.getTitle().toString());
        action(R.id.action_share);
        // The share goes out wrapped in a chooser, so the real send intent is read from its
        // EXTRA_INTENT.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        // The share target finds each image through the FileProvider.
        String[] names = {"Book_3.png", "Book_2.jpeg"};
        for (int i = 0; i < 2; i++) {
            assertEquals("com.example.pdf.converter.provider", uris.get(i).getAuthority());
            try (Cursor row = activity.getContentResolver().query(uris.get(i), null, null, null, null)) {
                row.moveToFirst();
                assertEquals(names[i], row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
                assertEquals(new File(book, names[i]).length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
            }
        }

        // Select all raises the count to 3. Tapping position 0 then deselects Book_3.png, so the
        // delete removes only Book_1.jpg and Book_2.jpeg.
        action(R.id.action_selectall);
        assertEquals("3 Selected", activity.actionMode.getTitle().toString());
        tap(activity.imageList, 0);
        confirmDelete();
        assertNames("Book_3.png");
        assertFalse(new File(book, "Book_1.jpg").exists() || new File(book, "Book_2.jpeg").exists());
        assertTrue(new File(book, "Book_3.png").exists());
        assertNull(activity.actionMode);
        // One image is left, so the screen stays open; contrast the next test, where nothing is
        // left.
        assertFalse(activity.isFinishing());
        leaveByBackArrow(activity);
    }

    /** Deleting every image from the grid deletes the folder and reports the empty folder back. */
    @Test
    public void deletingEveryImageRemovesFolderAndCloses() throws Exception {
        File book = folder("Book", T0, "Book_1.jpg", "Book_2.png");
        activity = open(book);
        longPress(activity.imageList, 0);
        action(R.id.action_selectall);
        // With every image gone the folder is empty and is deleted. The screen then finishes with
        // result code 3, listSize 0 and the folder path, the result that GeneratedImagesTest feeds
        // to the folder list.
        confirmDelete();
        assertFalse(book.exists());
        assertTrue(activity.isFinishing());
        assertEquals(3, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(0, result.getIntExtra("listSize", -1));
        assertEquals(book.getAbsolutePath(), result.getStringExtra("FolderPath"));
    }

    private void assertNames(String... names) {
        // Idling runs pending layout so findViewByPosition sees the current rows; a row that is
        // not laid out comes back null and fails the check.
        ShadowLooper.idleMainLooper();
        assertEquals(names.length, activity.imageAdapter.getItemCount());
        for (int i = 0; i < names.length; i++) {
            TextView name = activity.imageList.getLayoutManager().findViewByPosition(i).findViewById(R.id.txtName);
            assertEquals(names[i], name.getText().toString());
        }
    }

    private void action(int id) {
        // Skips any view click and needs an open action mode whose menu the activity keeps in
        // actionMenu.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.actionMenu.findItem(id));
    }

    private void confirmDelete() {
        action(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets posted work, such as list updates and finishing, complete before the asserts
        // run.
        ShadowLooper.idleMainLooper();
    }
}
