/*
 * Robolectric test of GeneratedImagesActivity, the list of image folders. It builds folders with
 * chosen contents and times, then checks each row's name, count, size and date, and all six sort
 * entries. It also checks opening a folder and handling the result that comes back, the add button
 * and the settings entry. The rest covers selection and deletion, where a folder holding a
 * subfolder survives. Helpers read names from the activity's folders list, read row text after
 * idling the looper, and drive the action-mode callback and the delete dialog.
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
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.models.ImageItem;

import com.example.pdf.converter.activities.FileListActivity;
import com.example.pdf.converter.activities.GeneratedImagesActivity;
import com.example.pdf.converter.activities.ImagesActivity;
import com.example.pdf.converter.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GeneratedImagesTest extends HostTestBase {
    /**
     * DAY is one day in milliseconds. Folder times below are whole-day offsets from T0, which
     * fixes the date order beta, Alpha, Gamma.
     */
    private static final long DAY = 86_400_000L, T0 = 1_600_000_000_000L;

    private GeneratedImagesActivity activity;

    /** Job 7: the folder rows, the sort menu, opening a folder, the FAB, settings, select and delete. */
    @Test
    public void listsSortsOpensAndDeletesFolders() throws Exception {
        File alpha = folder("Alpha", T0 + DAY, "Alpha_1.jpg", "Alpha_2.jpg");
        File beta = folder("beta", T0 + 2 * DAY, "beta_1.png", "beta.dat");
        File gamma = folder("Gamma", T0);
        // setLength makes Gamma_1.jpg exactly 1,572,864 bytes, which is 1.5 × 1,048,576, so its
        // row reads "1.50 MB" and the size sorts treat Gamma as the largest.
        try (RandomAccessFile big = new RandomAccessFile(new File(gamma, "Gamma_1.jpg"), "rw")) {
            big.setLength(1_572_864);
        }
        // Creating a file inside Gamma updates the directory's modified time, so the time is set
        // back to T0.
        gamma.setLastModified(T0);
        // The empty folder and the loose note.txt in the parent exist only to show that neither
        // gets a row.
        folder("empty", T0 + 3 * DAY);
        new File(alpha.getParentFile(), "note.txt").createNewFile();

        activity = Robolectric.buildActivity(GeneratedImagesActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Newest first; the empty folder and the plain file are left out.
        assertEquals(List.of("beta", "Alpha", "Gamma"), names());
        // Alpha's size is the sum of its two images, shown in KB with two decimals; two files
        // totalling 2,048 bytes, for example, would read "2.00 KB".
        long alphaSize = new File(alpha, "Alpha_1.jpg").length() + new File(alpha, "Alpha_2.jpg").length();
        assertRow(1, "Alpha", "2\nImages", String.format("%.2f KB", alphaSize / 1024d),
                new SimpleDateFormat("MM/dd/yyyy HH:mm").format(T0 + DAY));
        assertRow(2, "Gamma", "1\nImages", "1.50 MB", new SimpleDateFormat("MM/dd/yyyy HH:mm").format(T0));

        Menu menu = activity.toolbar.getMenu();
        // Name ascending gives Alpha, beta, Gamma, so case is ignored; a plain string compare
        // would put lowercase beta last.
        sort(menu, R.id.nameAescending, "Alpha", "beta", "Gamma");
        sort(menu, R.id.nameDescending, "Gamma", "beta", "Alpha");
        sort(menu, R.id.dateAescending, "Gamma", "Alpha", "beta");
        sort(menu, R.id.sizeDescending, "Gamma", "beta", "Alpha");
        sort(menu, R.id.dateDescending, "beta", "Alpha", "Gamma");
        sort(menu, R.id.sizeAescending, "Alpha", "beta", "Gamma");

        // After sizeAescending the order is Alpha, beta, Gamma, so position 1 is beta.
        tap(activity.recyclerView, 1);
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        assertEquals(ImagesActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(beta.getAbsolutePath(), open.intent.getStringExtra("Folder_Path"));
        assertEquals("beta", open.intent.getStringExtra("Folder_Name"));
        // The folder screen reports its new count; 0 drops the row.
        shadow.receiveResult(open.intent, 3, new Intent().putExtra("FolderPath", alpha.getAbsolutePath()).putExtra("listSize", 1));
        // The row updated is the one whose path came back, Alpha at index 0, not the tapped beta.
        assertEquals("1", activity.folders.get(0).imageCount);
        shadow.receiveResult(open.intent, 3, new Intent().putExtra("FolderPath", beta.getAbsolutePath()).putExtra("listSize", 0));
        // A count of 0 for beta removes its row, leaving Alpha and Gamma.
        assertEquals(List.of("Alpha", "Gamma"), names());
        assertEquals("1\nImages", rowText(0, R.id.txtCount));
        shadow.clearNextStartedActivities();

        // The floating button starts FileListActivity, and the settings entry starts
        // SettingsActivity with Setting set to OutputFormat.
        activity.findViewById(R.id.fabSelectFile).performClick();
        assertEquals(FileListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_setting));
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("OutputFormat", settings.getStringExtra("Setting"));

        // Long press selects, a tap adds, cancel ends the selection and taps open folders again.
        longPress(activity.recyclerView, 0);
        // During a selection a tap adds the row instead of opening the folder.
        tap(activity.recyclerView, 1);
        assertEquals("2 Selected", activity.actionMode.getTitle().toString());
        action(R.id.action_cancle);
        assertNull(activity.actionMode);
        assertTrue(activity.selectedPositions.isEmpty());
        // With the selection over, a tap at 0 opens Alpha again instead of selecting it.
        tap(activity.recyclerView, 0);
        assertEquals(alpha.getAbsolutePath(), shadow.getNextStartedActivity().getStringExtra("Folder_Path"));

        // A folder that holds a folder is not deleted, and stays listed.
        File kept = new File(gamma, "kept");
        assertTrue(new File(kept, "x").mkdirs());
        // A long press on position 1 selects Gamma, and select all adds Alpha, for two rows in
        // all.
        longPress(activity.recyclerView, 1);
        action(R.id.action_selectall);
        assertEquals("2 Selected", activity.actionMode.getTitle().toString());
        deleteSelected();
        assertFalse(alpha.exists());
        assertTrue(gamma.exists());
        assertEquals(List.of("Gamma"), names());
        assertNull(activity.actionMode);

        // Once the subfolder is removed, the second delete can take Gamma, which leaves no rows
        // and shows noFolderLayout.
        assertTrue(new File(kept, "x").delete() && kept.delete());
        longPress(activity.recyclerView, 0);
        deleteSelected();
        assertFalse(gamma.exists());
        // beta was only dropped from the list by the earlier result; its directory was never
        // deleted.
        assertTrue(beta.exists());
        assertTrue(activity.folders.isEmpty());
        assertEquals(View.VISIBLE, activity.noFolderLayout.getVisibility());
        assertNull(activity.actionMode);
        leaveByBackArrow(activity);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (ImageItem item : activity.folders) {
            names.add(item.name);
        }
        return names;
    }

    private void sort(Menu menu, int entry, String... order) {
        // Checks both the data list and the first drawn row, so a sort that reorders folders
        // without refreshing the adapter fails here.
        activity.onOptionsItemSelected(menu.findItem(entry));
        assertEquals(List.of(order), names());
        ShadowLooper.idleMainLooper();
        assertEquals(order[0], rowText(0, R.id.txtName));
    }

    private void assertRow(int position, String name, String count, String size, String date) {
        assertEquals(name, rowText(position, R.id.txtName));
        assertEquals(count, rowText(position, R.id.txtCount));
        assertEquals(size, rowText(position, R.id.txtSize));
        assertEquals(date, rowText(position, R.id.txtDate));
    }

    private String rowText(int position, int id) {
        ShadowLooper.idleMainLooper();
        View row = activity.recyclerView.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void deleteSelected() {
        action(R.id.action_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void action(int id) {
        // Uses optionsMenu, where this activity keeps the action-mode menu, and needs an open
        // action mode.
        activity.actionModeCallback.onActionItemClicked(activity.actionMode, activity.optionsMenu.findItem(id));
    }
}
