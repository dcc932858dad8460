/*
 * Plain holder for a file's name, path and modification timestamp, with no behavior.
 */
package app.models;

public class FileEntry {
    public long dateModified;

    public String name;
    public String path;

    public FileEntry(String name, String path, long dateModified) {
        this.name = name;
        this.path = path;
        this.dateModified = dateModified;
    }

}
