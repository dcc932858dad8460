package app.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import app.picker.MediaScanListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared date and size formats, HomeActivity's remaining picker modes, and the media-store and
 * link calls.
 */
public class DateFormats {
    public static final int galleryMode = 2;
    public static final int generatedMode = 4;

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        int unit = (int) (Math.log(size) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.2f %cB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /** Tells the media store that the file was written or deleted. */
    public static void scanFile(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScanListener());
    }

    public static void refreshMedia(Context context, File file) {
        scanFile(context, file);
    }

    /** Deletes the media-store row whose _data is the file's path. */
    public static void removeFromMediaStore(Context context, File file) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
    }

    /** Opens the link in its own task, kept out of the back stack. */
    public static void openLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The caller has made the folder; this makes it known to the media store. */
    public static void prepareFolder(Context context, File folder) {
        scanFile(context, folder);
    }
}
