/*
 * Orders files by last-modified time, newest first, so a later time sorts earlier. Equal times
 * compare as 0.
 */
package app.listeners;

import com.example.pdf.converter.activities.GeneratedImagesActivity;

import java.io.File;
import java.util.Comparator;

public class NewestFirstComparator implements Comparator<File> {

    public NewestFirstComparator(GeneratedImagesActivity generatedImagesActivity) {
    }

    @Override
    public int compare(File file1, File file2) {
        if (file1.lastModified() > file2.lastModified()) {
            return -1;
        }
        return file1.lastModified() < file2.lastModified() ? 1 : 0;
    }

}
