package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.picker.FilePickCallback;
import app.picker.PickSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * The app's helper: the "userPref" settings, the banner check, camera and document picks, and
 * the log lines of the ads set-up.
 */
public class AppHelper {
    private static final String TAG = "PDFConverter";
    private static final int CAMERA_REQUEST = 7401;
    private static final int DOCUMENT_REQUEST = 7402;

    /** The picker's language, set before the gallery picker opens. */
    public static String pickerLanguage;

    /** The file the camera app writes into, and the type handed back with the pick. */
    private static File cameraFile;
    private static int pickType;

    /** A banner is requested only while a network is connected. */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static int getQuality(Context context) {
        return context.getSharedPreferences("userPref", Context.MODE_PRIVATE).getInt("quality", 100);
    }

    public static void setQuality(Context context, int quality) {
        context.getSharedPreferences("userPref", Context.MODE_PRIVATE).edit().putInt("quality", quality).apply();
    }

    public static void setScale(Context context, boolean scale) {
        context.getSharedPreferences("userPref", Context.MODE_PRIVATE).edit().putBoolean("scale", scale).apply();
    }

    public static void setPng(Context context, boolean isPNG) {
        context.getSharedPreferences("userPref", Context.MODE_PRIVATE).edit().putBoolean("isPNG", isPNG).apply();
    }

    /** Asks the camera app to write a photo into a new file shared through the FileProvider. */
    public static void openCamera(Activity activity, int type) {
        pickType = type;
        cameraFile = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CAMERA_REQUEST);
    }

    /** Asks the system's document picker for one image. */
    public static void openDocuments(Activity activity, int type) {
        pickType = type;
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(intent, DOCUMENT_REQUEST);
    }

    /** Hands the image of an OK result of openCamera or openDocuments to the callback; other results are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, FilePickCallback callback) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == CAMERA_REQUEST && cameraFile != null) {
            callback.onFilesSelected(Collections.singletonList(cameraFile), PickSource.CAMERA_IMAGE, pickType);
        } else if (requestCode == DOCUMENT_REQUEST && data != null && data.getData() != null) {
            File file = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                logError("Copying the picked image failed", e);
                return;
            }
            callback.onFilesSelected(Collections.singletonList(file), PickSource.DOCUMENTS, pickType);
        }
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
