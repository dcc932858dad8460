/*
 * Reports which button of a permission dialog was pressed, by request code.
 */
package permission.dialog;

public interface DialogClickListener {

    void onPositiveButtonClicked(int requestCode);

    void onNegativeButtonClicked(int requestCode);
}
