/*
 * Queries the MediaStore on a background thread for PDF files whose path contains a keyword, then
 * hands the result to a FilesLoadedListener on the main thread. doInBackground builds the list
 * newest first by the store's modification date. onPostExecute passes that list to the listener
 * unchanged.
 */
package app.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import app.callbacks.FilesLoadedListener;
import app.models.PdfFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PdfFileLoader extends AsyncTask<Void, Void, List<PdfFile>> {

    public Context context;
    public FilesLoadedListener listener;
    public String keyword;

    public PdfFileLoader(Context context, FilesLoadedListener listener, String keyword) {
        this.context = context;
        this.listener = listener;
        this.keyword = keyword;
    }



    @Override
    public List<PdfFile> doInBackground(Void... voids) {

        // Resolves the MIME type for the pdf extension, so the query matches files by type rather
        // than by name.
        String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");

        List<PdfFile> files = new ArrayList<>();

        final String[] columns = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE
        };


        String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=? and " + MediaStore.Files.FileColumns.DATA + " like?" ;
        // The keyword is wrapped in % wildcards for LIKE, so "invoice" matches any path containing
        // it, such as ".../invoice_2.pdf".
        String[] selectionArgs = {mimeType,"%" + keyword + "%"};

        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                selection,
                selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {

            do {
                File file = new File(cursor.getString(0));
                // Rows with a size of 0 or less are skipped; dateModified comes from the file on
                // disk, not from the store.
                if(cursor.getLong(1) > 0)
                    files.add(new PdfFile(cursor.getString(0), file.getName(), file.lastModified(), cursor.getLong(1)));
            } while (cursor.moveToNext());

        }
        // Closed whether or not any row was read.
        if (cursor != null) cursor.close();
        return files;
    }

    @Override
    public void onPostExecute(List<PdfFile> files) {
        super.onPostExecute(files);
        listener.onFilesLoaded(files);
    }
}
