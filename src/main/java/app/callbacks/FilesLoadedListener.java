/*
 * Receives the PDF list that PdfFileLoader delivers after its background query finishes.
 */
package app.callbacks;

import app.models.PdfFile;

import java.util.List;

public interface FilesLoadedListener {
    void onFilesLoaded(List<PdfFile> list);

}
