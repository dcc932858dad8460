/*
 * Builds the same permission rationale dialog as the AppCompat variant but on the framework
 * DialogFragment and AlertDialog, so the click listener's host is always the attaching activity.
 * Arguments are read through PermissionDialogConfig, the callbacks collected in onAttach are
 * captured by one click listener when the dialog is built, and onSaveInstanceState records in
 * stateSaved that the state was saved.
 */
package permission.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PermissionDialogFragment  extends DialogFragment {

    public PermissionCallbacks permissionCallbacks;
    public DialogClickListener dialogClickListener;

    // Whether or not savedInstanceState has been saved
    public boolean stateSaved = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Both the fragment and the builder are made non-cancelable, so back and outside taps do
        // not dismiss it and the user must press a button.
        setCancelable(false);

        // Get the request from the arguments
        final PermissionDialogConfig request = new PermissionDialogConfig(getArguments());

        // Create dialog click listener
        final PermissionDialogClickListener positiveListener = new PermissionDialogClickListener(this,
                request, permissionCallbacks, dialogClickListener);


        // Create an AlertDialog with an AlertDialog.Builder
        Activity activity = getActivity();
        AlertDialog.Builder dialog = null;
        // A theme resource id above 0 styles the dialog; 0 or less uses the activity's default
        // theme.
        if(request.theme > 0){
            dialog = new AlertDialog.Builder(activity,request.theme);
        }else{
            dialog = new AlertDialog.Builder(activity);
        }
        // The same listener handles both buttons and separates them by the button code it
        // receives.
        return dialog.setCancelable(false)
                .setPositiveButton(request.positiveButton, positiveListener)
                .setNegativeButton(request.negativeButton, positiveListener)
                .setMessage(request.message)
                .create();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If hosting Fragment implements callbacks forward them
        if(this.getParentFragment() != null){
            // The context is checked after the parent fragment, so its implementation replaces the
            // parent's when both exist.
            if (getParentFragment() instanceof PermissionCallbacks) {
                this.permissionCallbacks = (PermissionCallbacks) getParentFragment();
            }
            if (getParentFragment() instanceof DialogClickListener) {
                this.dialogClickListener = (DialogClickListener) getParentFragment();
            }
        }
        // If the context implements callbacks, forward them
        if (context instanceof PermissionCallbacks) {
            this.permissionCallbacks = (PermissionCallbacks) context;
        }
        if (context instanceof DialogClickListener) {
            this.dialogClickListener = (DialogClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Make sure we don't hang onto a context!
        this.permissionCallbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Once set, stateSaved is never reset to false in this class.
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
