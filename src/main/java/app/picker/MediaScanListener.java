/*
 * Logs each completed media scan at debug level: first the scanned path, then the returned content
 * URI, tagged with the class's simple name.
 */
package app.picker;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override public void onScanCompleted(String path, Uri uri) {
        Log.d(MediaScanListener.class.getSimpleName(), "Scanned " + path + ":");
        Log.d(MediaScanListener.class.getSimpleName(), "-> uri=" + uri);
    }
}
