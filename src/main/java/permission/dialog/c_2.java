package permission.dialog;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told which requested permissions were granted (g) or denied (d) for a request code: the same
 * callbacks as {@link PermissionCallbacks}, which hand on to them.
 */
public interface c_2 extends PermissionCallbacks {

    void d(int requestCode, @NonNull List<String> perms);

    void g(int requestCode, @NonNull List<String> perms);

    @Override
    default void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        d(requestCode, perms);
    }

    @Override
    default void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        g(requestCode, perms);
    }
}
