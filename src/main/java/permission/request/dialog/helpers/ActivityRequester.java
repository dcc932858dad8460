/*
 * Sends permission requests and rationale checks for an Activity host straight to ActivityCompat.
 * PermissionRequester.forActivity picks this class on API 23 and above.
 */
package permission.request.dialog.helpers;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Requester for an Activity host.
 */
public class ActivityRequester extends PermissionRequester<Activity> {

    public ActivityRequester(Activity host) {
        super(host);
    }

    @Override
    public void request(int requestCode, String... perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return ActivityCompat.shouldShowRequestPermissionRationale(host, perm);
    }
}
