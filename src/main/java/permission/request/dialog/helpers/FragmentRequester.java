/*
 * Wraps a Fragment host and calls the fragment's own requestPermissions and
 * shouldShowRequestPermissionRationale; forActivity never builds it, so a fragment caller
 * constructs it directly.
 */
package permission.request.dialog.helpers;

import androidx.fragment.app.Fragment;

/**
 * Requester for a Fragment host; results come to the fragment.
 */
public class FragmentRequester extends PermissionRequester<Fragment> {

    public FragmentRequester(Fragment host) {
        super(host);
    }

    @Override
    public void request(int requestCode, String... perms) {
        host.requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return host.shouldShowRequestPermissionRationale(perm);
    }
}
