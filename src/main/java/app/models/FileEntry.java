package app.models;

/**
 * Holds path, name and modification time; no equality or ordering is defined here.
 */
public class FileEntry {
    public long dateModified;

    public String name;
    public String path;

    public FileEntry(String path, String name, long dateModified) {
        this.path = path;
        this.name = name;
        this.dateModified = dateModified;
    }

}
