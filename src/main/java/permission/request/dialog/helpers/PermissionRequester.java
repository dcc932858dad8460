/*
 * Base of the permission requesters. Subclasses decide how permissions are asked for and how the
 * rationale flag is read, while this class finds a Context and shows the rationale dialog over the
 * host. forActivity chooses the subclass by API level.
 */
package permission.request.dialog.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import permission.dialog.PermissionAppCompatDialogFragment;
import permission.dialog.PermissionDialogConfig;
import permission.dialog.PermissionDialogFragment;

/**
 * Requests permissions for a host (an Activity or Fragment) and shows the rationale dialog over it.
 */
public abstract class PermissionRequester<T> {

    public T host;

    public PermissionRequester(T host) {
        this.host = host;
    }

    public static PermissionRequester<? extends Activity> forActivity(Activity host) {
        // Below 23 the pre-Marshmallow requester never reaches the system; it reports every
        // permission as granted straight away.
        return Build.VERSION.SDK_INT < 23 ? new PreMarshmallowRequester<Activity>(host) : new ActivityRequester(host);
    }

    /** Asks the system for perms at once; the result comes to the host's onRequestPermissionsResult. */
    public abstract void request(int requestCode, String... perms);

    public abstract boolean shouldShowRationale(String perm);

    public Context getContext() {
        // Any host that is not a Fragment is cast to Context, so a host that is neither throws
        // ClassCastException.
        return host instanceof Fragment ? ((Fragment) host).getContext() : (Context) host;
    }

    /** Shows the rationale dialog; its positive button requests perms. */
    public void showRationale(String rationale, String positiveButton, String negativeButton, int theme,
                              int requestCode, String... perms) {
        PermissionDialogConfig config = new PermissionDialogConfig(positiveButton, negativeButton, theme,
                requestCode, rationale, perms);
        // Hosts from the support library get the AppCompat dialog on a support fragment manager,
        // and a fragment uses its child manager. Any other host is cast to a plain Activity and
        // uses the framework fragment manager.
        if (host instanceof Fragment || host instanceof FragmentActivity) {
            PermissionAppCompatDialogFragment dialog = new PermissionAppCompatDialogFragment();
            dialog.setArguments(config.toBundle());
            dialog.show(host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                    : ((FragmentActivity) host).getSupportFragmentManager(), "rationale");
        } else {
            PermissionDialogFragment dialog = new PermissionDialogFragment();
            dialog.setArguments(config.toBundle());
            dialog.show(((Activity) host).getFragmentManager(), "rationale");
        }
    }
}
