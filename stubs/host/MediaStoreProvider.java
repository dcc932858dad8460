package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

// The host's media store stand-in (Robolectric has none): answers queries and deletes on the media
// uris from the files really on external storage, one row per file. The start and the tests register
// it under MediaStore.AUTHORITY, never the app's manifest.
public class MediaStoreProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return scan().query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    // Drops the matching rows; the files themselves are the caller's to delete.
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = scan();
        int count = database.delete("files", selection, selectionArgs);
        database.close();
        return count;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    // A fresh in-memory table of the files now on external storage.
    private SQLiteDatabase scan() {
        SQLiteDatabase database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, mime_type TEXT,"
                + " date_modified INTEGER, date_added INTEGER, title TEXT, _display_name TEXT)");
        addFiles(database, Environment.getExternalStorageDirectory());
        return database;
    }

    private void addFiles(SQLiteDatabase database, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addFiles(database, file);
                continue;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            ContentValues row = new ContentValues();
            row.put("_data", file.getPath());
            row.put("_size", file.length());
            row.put("mime_type", dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1)));
            row.put("date_modified", file.lastModified() / 1000);
            row.put("date_added", file.lastModified() / 1000);
            row.put("title", dot > 0 ? name.substring(0, dot) : name);
            row.put("_display_name", name);
            database.insert("files", null, row);
        }
    }
}
