/*
 * Test helpers that build image folders under the "Pdf to Image" path and touch RecyclerView rows.
 * folder writes numbered files whose width grows by 10 pixels per index, with modification times
 * one second apart, so a test can tell from the width or date which file it is looking at. tap and
 * longPress both go through touch, which presses the row's centre and, for a long press, holds
 * across a second of looper time before lifting.
 */
package com.example.pdf.converter;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.StoragePaths;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Image folders under "Pdf to Image" as the converter leaves them, and a finger on list rows. */
final class ImageFolders {
    /**
     * A folder of real JPEG/PNG images (by extension; other names get 100,000 plain bytes), the files
     * time, time+1s, ... and the folder itself last modified at time.
     */
    static File folder(String name, long time, String... files) throws Exception {
        // pdfToImageDirectory is reset by HostTestBase before each test. mkdirs also creates the
        // missing parent folders.
        File folder = new File(StoragePaths.pdfToImageDirectory, name);
        folder.mkdirs();
        for (int i = 0; i < files.length; i++) {
            File file = new File(folder, files[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The width encodes the index. For example, the third file (i = 2) is 40 + 20 = 60
                // pixels wide and 30 high.
                Bitmap bitmap = Bitmap.createBitmap(40 + 10 * i, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xff2040c0 + 0x300000 * i);
                if (files[i].endsWith(".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else if (files[i].matches(".*\\.jpe?g")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } else {
                    // Names that are neither PNG nor JPEG get zero bytes, which do not decode as
                    // an image.
                    out.write(new byte[100_000]);
                }
            }
            // File i is dated time + i seconds. For example, the third file is time + 2000 ms.
            file.setLastModified(time + 1000L * i);
        }
        // This is set after the files are written, because adding entries to a directory updates
        // its modification time.
        folder.setLastModified(time);
        return folder;
    }

    static void tap(RecyclerView list, int position) {
        touch(list, position, false);
    }

    static void longPress(RecyclerView list, int position) {
        touch(list, position, true);
    }

    private static void touch(RecyclerView list, int position, boolean hold) {
        ShadowLooper.idleMainLooper();
        // Idling first lets pending layout pass. findViewByPosition returns null for a row that is
        // not laid out.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's bounds are relative to the list, so this is the row's centre in the list's own
        // coordinates, which is where dispatchTouchEvent expects them.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            // Advancing the clock one second passes the long-press timeout while the finger is
            // still down.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The up event keeps the down time of the gesture and uses the current time as its event
        // time.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or long-click work that the up event posted.
        ShadowLooper.idleMainLooper();
    }
}
