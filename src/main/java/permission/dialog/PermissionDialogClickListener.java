/*
 * Handles both buttons of the permission rationale dialogs. It is built with the dialog's host,
 * request config and callbacks; on the positive button it notifies the button listener and then
 * asks the host to request the permissions, and on any other button it notifies the listener and
 * reports every permission of the request as denied.
 */
package permission.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

import permission.request.dialog.helpers.FragmentRequester;
import permission.request.dialog.helpers.PermissionRequester;
import permission.request.dialog.helpers.PreMarshmallowRequester;

public class PermissionDialogClickListener implements
        DialogInterface.OnClickListener {

    /**
     * Either an {@link android.app.Activity} or {@link androidx.fragment.app.Fragment}
     * that hosts the permissions request.
     */
    public Object host;

    /**
     * {@link PermissionDialogConfig} describing the request
     */
    public PermissionDialogConfig request;

    /**
     * Callbacks for permissions requests
     */
    public PermissionCallbacks callbacks;

    /**
     * May be null; each use below checks it first.
     */
    public DialogClickListener buttonListener;

    /**
     * For a framework dialog fragment the host is always its activity, which is null when the
     * fragment is not attached.
     */
    public PermissionDialogClickListener(PermissionDialogFragment dialog, PermissionDialogConfig request,
                                         PermissionCallbacks callbacks, DialogClickListener listener) {

        this.host = dialog.getActivity();
        this.request = request;
        this.callbacks = callbacks;
        this.buttonListener = listener;
    }

    public PermissionDialogClickListener(PermissionAppCompatDialogFragment dialog, PermissionDialogConfig request,
                                         PermissionCallbacks callbacks, DialogClickListener listener) {

        // A nested AndroidX dialog makes the request through its parent fragment; otherwise its
        // activity is used.
        this.host = dialog.getParentFragment() != null ? dialog.getParentFragment() : dialog.getActivity();

        this.request = request;
        this.callbacks = callbacks;
        this.buttonListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        int requestCode = this.request.requestCode;

        // Any button other than the positive one, including the negative one, counts as a refusal.
        if (which == DialogInterface.BUTTON_POSITIVE) {

            final String[] perms = this.request.permissions;

            if (this.buttonListener != null) {
                this.buttonListener.onPositiveButtonClicked(requestCode);
            }

            // Fragment hosts below API 23 use PreMarshmallowRequester and from API 23 on
            // FragmentRequester; activity hosts go through PermissionRequester.forActivity.
            if (host instanceof Fragment) {
                Fragment fragment = (Fragment) host;
                (Build.VERSION.SDK_INT < 23 ?
                        new PreMarshmallowRequester<Fragment>(fragment) : new FragmentRequester(fragment))
                        .request(requestCode, perms);
            } else if (host instanceof Activity) {
                PermissionRequester.forActivity((Activity) host).request(requestCode, perms);

            } else {
                // Reached when host is null, for example when getActivity() returned null at
                // construction.
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }
        } else {

            if (this.buttonListener != null) {
                this.buttonListener.onNegativeButtonClicked(requestCode);
            }

            // Only this branch calls the permission callbacks directly, passing the full
            // permission list as denied.
            if (this.callbacks != null) {
                this.callbacks.onPermissionsDenied(this.request.requestCode,
                        Arrays.asList(this.request.permissions));
            }
        }
    }
}
