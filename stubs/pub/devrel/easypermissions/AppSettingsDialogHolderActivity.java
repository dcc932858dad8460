/*
 * Shows the parcelled dialog, which cannot be cancelled; positive opens the app's system settings
 * page for a result and passes that result back on finishing, while negative finishes as
 * cancelled.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Stands in for EasyPermissions' app-settings holder: shows the AppSettingsDialog; positive opens
 * the app's page in the system settings, negative closes. The settings result is handed back to the
 * starter.
 */
public class AppSettingsDialogHolderActivity extends Activity implements DialogInterface.OnClickListener {
    public AppSettingsDialog settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getIntent().getParcelableExtra("extra_app_settings");
        (settings.theme > 0 ? new AlertDialog.Builder(this, settings.theme) : new AlertDialog.Builder(this))
                .setCancelable(false)
                .setTitle(settings.title)
                .setMessage(settings.rationale)
                .setPositiveButton(settings.positiveButton, this)
                .setNegativeButton(settings.negativeButton, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            intent.addFlags(settings.intentFlags);
            startActivityForResult(intent, settings.requestCode);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
