/*
 * Builds the non-cancelable permission rationale dialog for AndroidX fragment hosts, reading
 * message, button labels, theme, request code and permissions from the fragment arguments through
 * PermissionDialogConfig. Callbacks are collected in onAttach from the parent fragment or the
 * attaching context, handed to one PermissionDialogClickListener when the dialog is created, and
 * dropped in onDetach.
 */
package permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PermissionAppCompatDialogFragment extends AppCompatDialogFragment {

    /**
     * Set in onAttach and cleared in onDetach; either stays null when no host implements the
     * interface.
     */
    public PermissionCallbacks permissionCallbacks;
    public DialogClickListener dialogClickListener;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        // Get the request from the arguments
        final PermissionDialogConfig request = new PermissionDialogConfig(getArguments());

        // Create dialog click listener
        final PermissionDialogClickListener positiveListener = new PermissionDialogClickListener(this,
                request, permissionCallbacks, dialogClickListener);


        // Create an AlertDialog with an AlertDialog.Builder
        Context context = getContext();
        AlertDialog.Builder dialog = null;
        // A theme resource id above 0 styles the dialog; 0 or less uses the context's default
        // theme.
        if(request.theme > 0){
            dialog = new AlertDialog.Builder(context,request.theme);
        }else{
            dialog = new AlertDialog.Builder(context);
        }
        // One listener serves both buttons and tells them apart by the button code; it holds the
        // callback values read when it was built, so later changes to the fields do not reach this
        // dialog.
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
            // The parent fragment is checked first and the context after, so when both implement
            // an interface the context's implementation wins.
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
        this.dialogClickListener = null;
    }
}
