/*
 * Holds the six settings of a permission rationale dialog and turns them into a Bundle and back,
 * so they can travel as a dialog fragment's arguments. The Bundle constructor reads the same six
 * keys that toBundle writes.
 */
package permission.dialog;

import android.os.Bundle;

/**
 * The rationale dialog's request, carried in the dialog fragment's arguments.
 */
public class PermissionDialogConfig {

    public String positiveButton;
    public String negativeButton;
    public int theme;
    public int requestCode;
    public String message;
    public String[] permissions;

    public PermissionDialogConfig(String positiveButton, String negativeButton, int theme, int requestCode,
                                  String message, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.theme = theme;
        this.requestCode = requestCode;
        this.message = message;
        this.permissions = permissions;
    }

    /**
     * A key absent from the bundle comes back as null for the strings and the array and as 0 for
     * the ints, as Bundle's getters do.
     */
    public PermissionDialogConfig(Bundle bundle) {
        this(bundle.getString("positiveButton"), bundle.getString("negativeButton"), bundle.getInt("theme"),
                bundle.getInt("requestCode"), bundle.getString("message"), bundle.getStringArray("permissions"));
    }

    public Bundle toBundle() {
        // Each key here must match the one the Bundle constructor reads; renaming it on one side
        // only silently loses that value.
        Bundle bundle = new Bundle();
        bundle.putString("positiveButton", positiveButton);
        bundle.putString("negativeButton", negativeButton);
        bundle.putInt("theme", theme);
        bundle.putInt("requestCode", requestCode);
        bundle.putString("message", message);
        bundle.putStringArray("permissions", permissions);
        return bundle;
    }
}
