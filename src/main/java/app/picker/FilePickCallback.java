/*
 * Receives picked files together with their source and a request code.
 */
package app.picker;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

public interface FilePickCallback {
    void onFilesSelected(@NonNull List<File> files, PickSource source, int requestCode);
}
