package permission.dialog;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Told which requested permissions were granted (g) or denied (d) for a request code.
 */
public interface c_2 {

    void d(int requestCode, @NonNull List<String> perms);

    void g(int requestCode, @NonNull List<String> perms);
}
