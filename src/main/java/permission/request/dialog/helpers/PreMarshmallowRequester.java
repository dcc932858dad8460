package permission.request.dialog.helpers;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Below API 23 permissions are granted at install time: a request reports them all granted to the host.
 */
public class PreMarshmallowRequester<T> extends PermissionRequester<T> {

    public PreMarshmallowRequester(T host) {
        super(host);
    }

    @Override
    public void request(int requestCode, String... perms) {
        EasyPermissions.onRequestPermissionsResult(requestCode, perms, new int[perms.length], host);
    }

    @Override
    public boolean shouldShowRationale(String perm) {
        return false;
    }
}
