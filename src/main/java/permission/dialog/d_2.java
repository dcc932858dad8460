package permission.dialog;

/**
 * Told which rationale dialog button was pressed: b for positive, h for negative. The same
 * callbacks as {@link DialogClickListener}, which hand on to them.
 */
public interface d_2 extends DialogClickListener {

    void b(int requestCode);

    void h(int requestCode);

    @Override
    default void onPositiveButtonClicked(int requestCode) {
        b(requestCode);
    }

    @Override
    default void onNegativeButtonClicked(int requestCode) {
        h(requestCode);
    }
}
