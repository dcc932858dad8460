/*
 * Receives the outcome of a permission request by request code, with the permission names that
 * were denied or granted.
 */
package permission.dialog;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);

    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);
}
