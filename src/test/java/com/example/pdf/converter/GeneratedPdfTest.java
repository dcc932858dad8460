/*
 * Robolectric test of GeneratedPDFActivity over the PDFs in PdfToImage/Image to Pdf. It writes
 * three PDFs of different sizes and times, plus one PDF elsewhere, and waits for the list to load.
 * It then checks the default order, every sort entry, opening a file, the info dialog, and sharing
 * and deleting a selection. The PDF writer and the row and viewer readers come from
 * PdfToImagesTest.
 */
package com.example.pdf.converter;

import static com.example.pdf.converter.PdfToImagesTest.folders;
import static com.example.pdf.converter.PdfToImagesTest.rows;
import static com.example.pdf.converter.PdfToImagesTest.viewed;
import static com.example.pdf.converter.PdfToImagesTest.writePdf;
import static org.junit.Assert.assertArrayEquals;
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
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import app.adapters.SelectableFileAdapter;

import com.example.pdf.converter.activities.GeneratedPDFActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class GeneratedPdfTest extends HostTestBase {

    // Job 6: the PDFs of Image to Pdf are listed, sorted by each sort entry, opened, shown, shared and deleted.
    @Test
    public void listsSortsOpensSharesAndDeletes() throws Exception {
        File root = folders();
        File dir = new File(root, "PdfToImage/Image to Pdf");
        // Sizes grow with the page count: cherry < apple < Banana; dates: apple < cherry < Banana.
        File apple = writePdf(new File(dir, "apple.pdf"), 100, 100, 100, 100);
        File banana = writePdf(new File(dir, "Banana.pdf"), 100, 100, 100, 100, 100, 100);
        File cherry = writePdf(new File(dir, "cherry.pdf"), 100, 100);
        // A PDF outside the Image to Pdf folder must not appear in the list.
        writePdf(new File(root, "elsewhere.pdf"), 100, 100);
        // Times are set after all the writes, since writing a file sets its time.
        apple.setLastModified(1_000_000_000_000L);
        cherry.setLastModified(1_100_000_000_000L);
        banana.setLastModified(1_200_000_000_000L);

        GeneratedPDFActivity activity = Robolectric.buildActivity(GeneratedPDFActivity.class).setup().get();
        // The rows are read only once the progress bar is GONE.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        // The default order is newest first: Banana, cherry, apple.
        assertEquals("Banana.pdf cherry.pdf apple.pdf", rows(activity.recyclerView));
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());

        Menu menu = activity.toolbar.getMenu();
        // This screen hides the settings entry.
        assertFalse(menu.findItem(R.id.action_setting).isVisible());
        // Name sorts ignore case, so apple comes before Banana. Size ascending follows the 2, 4
        // and 6 values given to writePdf: cherry, apple, Banana.
        int[] sorts = {R.id.nameAescending, R.id.nameDescending, R.id.dateAescending, R.id.dateDescending,
                R.id.sizeAescending, R.id.sizeDescending};
        String[] orders = {"apple Banana cherry", "cherry Banana apple", "apple cherry Banana",
                "Banana cherry apple", "cherry apple Banana", "Banana apple cherry"};
        for (int i = 0; i < sorts.length; i++) {
            activity.onOptionsItemSelected(menu.findItem(sorts[i]));
            assertEquals(orders[i], rows(activity.recyclerView).replace(".pdf", ""));
        }

        // A tap opens Banana in a viewer, which reads it through the FileProvider.
        activity.recyclerView.getChildAt(0).performClick();
        // After the loop the order is the size-descending one, Banana, apple, cherry, so child 0
        // is Banana and child 1 is apple.
        assertArrayEquals(Files.readAllBytes(banana.toPath()), viewed(activity, shadowOf(activity).getNextStartedActivity()));

        // The info button on child 1 shows apple's name and its full path, and OK closes the
        // dialog.
        activity.recyclerView.getChildAt(1).findViewById(R.id.info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("apple.pdf", ((TextView) info.findViewById(R.id.name)).getText().toString());
        assertEquals(apple.getPath(), ((TextView) info.findViewById(R.id.path)).getText().toString());
        info.findViewById(R.id.ok).performClick();
        assertFalse(info.isShowing());

        // Long press selects Banana, a tap adds cherry; share sends both and ends the selection.
        SelectableFileAdapter adapter = activity.adapter;
        activity.recyclerView.getChildAt(0).performLongClick();
        rows(activity.recyclerView);
        // Child 2 is cherry. This adapter titles the selection in lowercase, "2 selected".
        activity.recyclerView.getChildAt(2).performClick();
        assertEquals("2 selected", adapter.actionMode.getTitle().toString());
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_share, 0);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("application/pdf", share.getType());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        // Sharing ends selection mode and empties selectedFiles, so the delete below starts a new
        // selection.
        assertFalse(adapter.selectionMode);
        assertTrue(adapter.selectedFiles.isEmpty());

        // Delete, after confirming, removes the file, its media-store row and its row in the list.
        rows(activity.recyclerView);
        // A new long press on child 0 selects Banana alone.
        activity.recyclerView.getChildAt(0).performLongClick();
        adapter.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("apple.pdf cherry.pdf", rows(activity.recyclerView));
        assertFalse(banana.exists());
        // Looks Banana up in the media store by its path in the _data column and expects no row
        // left.
        try (Cursor row = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                null, "_data=?", new String[]{banana.getPath()}, null)) {
            assertEquals(0, row.getCount());
        }
        assertFalse(adapter.selectionMode);
    }
}
