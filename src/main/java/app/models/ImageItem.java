/*
 * Describes one image entry by its path, display texts, modification time and byte size, and
 * supplies comparators for sorting lists of these entries. Two items are equal when their paths
 * match, so List.contains or remove compare entries by path alone.
 */
package app.models;

import android.graphics.Bitmap;

import java.util.Comparator;

public class ImageItem {
    public String imageCount;

    public String name;
    public String dateText;
    public String sizeText;
    public String path;

    public String thumbnailPath;

    public long dateModified;
    public long size;

    public ImageItem(Bitmap thumbnail, String name, String imageCount, String dateText, long dateModified, String sizeText, String path, String thumbnailPath, long size) {
        this.name = name;
        this.imageCount = imageCount;
        this.dateText = dateText;
        this.dateModified = dateModified;
        this.sizeText = sizeText;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.size = size;
    }

    /**
     * Builds an item that carries only a path, which is enough for equals-based lookups; every
     * other field stays null or 0.
     */
    public ImageItem(String path) {
        this.path = path;
    }

    public static class ImageItemComparators {
        public static Comparator<ImageItem> byNameAsc = new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                // Lower-cases both names, so "b.jpg" and "B.jpg" compare equal; both names must be
                // non-null or this throws.
                return o1.name.toLowerCase().compareTo(o2.name.toLowerCase());
            }
        };
        public static Comparator<ImageItem> byNameDesc = new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                return o2.name.toLowerCase().compareTo(o1.name.toLowerCase());
            }
        };
        public static Comparator<ImageItem> byDateAsc = new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                // Returns the sign directly rather than the long difference, which could not be
                // returned as an int; comparing 5 with 9 gives -1.
                return o1.dateModified > o2.dateModified ? 1 : o1.dateModified < o2.dateModified ? -1 : 0;
            }
        };
        public static Comparator<ImageItem> byDateDesc = new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                // The operands are swapped relative to byDateAsc, so newer items come first:
                // comparing 9 with 5 gives -1.
                return o2.dateModified > o1.dateModified ? 1 : o2.dateModified < o1.dateModified ? -1 : 0;
            }
        };
        public static Comparator<ImageItem> bySizeAsc = new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                return o1.size > o2.size ? 1 : o1.size < o2.size ? -1 : 0;
            }
        };
        public static Comparator<ImageItem> bySizeDesc = new Comparator<ImageItem>() {
            @Override
            public int compare(ImageItem o1, ImageItem o2) {
                return o2.size > o1.size ? 1 : o2.size < o1.size ? -1 : 0;
            }
        };
    }

    @Override
    public boolean equals(Object obj) {
        // isAssignableFrom lets subclass instances match too; this item's path must be non-null or
        // the call throws.
        return obj != null && ImageItem.class.isAssignableFrom(obj.getClass()) && path.equals(((ImageItem) obj).path);
    }
}
