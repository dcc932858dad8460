package permission.dialog;

/**
 * Told which rationale dialog button was pressed: b for positive, h for negative.
 */
public interface d_2 {

    void b(int requestCode);

    void h(int requestCode);
}
