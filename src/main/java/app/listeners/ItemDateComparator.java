/*
 * Comparator used to sort FileEntry items by date; the ImagesActivity passed to it is not kept.
 */
package app.listeners;

import com.example.pdf.converter.activities.ImagesActivity;

import app.models.FileEntry;

import java.util.Comparator;

/**
 * Orders FileEntry items by dateModified, oldest first.
 */
public class ItemDateComparator implements Comparator<FileEntry>
{
    public ItemDateComparator(ImagesActivity imagesActivity)
    {
    }
    @Override
    public int compare(FileEntry o1, FileEntry o2)
    {
        long date1 = o1.dateModified;
        long date2 = o2.dateModified;
        // Explicit comparisons cannot overflow the way subtracting two longs into an int could;
        // for example, dates 5 and 9 give -1.
        return date1 > date2 ? 1 : (date1 < date2 ? -1 : 0);
    }
}
