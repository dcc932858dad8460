/*
 * Represents a PDF on storage by path, name, modification time, page count and byte size, and
 * exposes it to Android data binding through BaseObservable. It can be passed between components
 * in a Parcel. PdfFileComparators sorts lists of files by name, date or size in either direction.
 * Equality depends on the path alone.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import app.utils.DateFormats;

import java.util.Comparator;

public class PdfFile extends BaseObservable implements Parcelable {
    public String name;
    public String path;

    public long dateModified;
    public long pageCount;

    public long size;

    /**
     * Formats size on each call through DateFormats.formatFileSize, so a binding can show readable
     * size text without storing a separate field.
     */
    public String getSizeText(){
        return DateFormats.formatFileSize(size);
    }
    public PdfFile() {
    }

    /**
     * pageCount is not set here and stays 0 until something assigns it.
     */
    public PdfFile(String path, String name, long dateModified, long size) {
        this.path = path;
        this.name = name;
        this.dateModified = dateModified;
        this.size = size;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: path, name, dateModified,
     * pageCount, size. Changing one side alone misaligns every later field.
     */
    public PdfFile(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.dateModified = in.readLong();
        this.pageCount = in.readLong();
        this.size = in.readLong();
    }

    public static final Parcelable.Creator<PdfFile> CREATOR = new Parcelable.Creator<PdfFile>() {
        public PdfFile createFromParcel(Parcel in) {
            return new PdfFile(in);
        }

        public PdfFile[] newArray(int size) {
            return new PdfFile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.pageCount);
        dest.writeLong(this.size);
    }

    public static class PdfFileComparators {
        public static Comparator<PdfFile> byNameAsc = new Comparator<PdfFile>() {
            @Override
            public int compare(PdfFile o1, PdfFile o2) {
                // Case-insensitive name order; a null name on either file throws a
                // NullPointerException.
                return o1.name.toLowerCase().compareTo(o2.name.toLowerCase());
            }
        };
        public static Comparator<PdfFile> byNameDesc = new Comparator<PdfFile>() {
            @Override
            public int compare(PdfFile o1, PdfFile o2) {
                return o2.name.toLowerCase().compareTo(o1.name.toLowerCase());
            }
        };
        public static Comparator<PdfFile> byDateAsc = new Comparator<PdfFile>() {
            @Override
            public int compare(PdfFile o1, PdfFile o2) {
                // Returns -1, 0 or 1 directly; comparing 100 with 200 gives -1, so older files
                // come first.
                return o1.dateModified > o2.dateModified ? 1 : o1.dateModified < o2.dateModified ? -1 : 0;
            }
        };
        public static Comparator<PdfFile> byDateDesc = new Comparator<PdfFile>() {
            @Override
            public int compare(PdfFile o1, PdfFile o2) {
                // The swapped operands put the newest file first: comparing 200 with 100 gives -1.
                return o2.dateModified > o1.dateModified ? 1 : o2.dateModified < o1.dateModified ? -1 : 0;
            }
        };
        public static Comparator<PdfFile> bySizeAsc = new Comparator<PdfFile>() {
            @Override
            public int compare(PdfFile o1, PdfFile o2) {
                return o1.size > o2.size ? 1 : o1.size < o2.size ? -1 : 0;
            }
        };
        public static Comparator<PdfFile> bySizeDesc = new Comparator<PdfFile>() {
            @Override
            public int compare(PdfFile o1, PdfFile o2) {
                // Largest first: comparing sizes 10 and 3 gives -1, so the 10-byte file sorts
                // ahead.
                return o2.size > o1.size ? 1 : o2.size < o1.size ? -1 : 0;
            }
        };
    }

    @Override
    public boolean equals(Object obj) {
        // Two files are equal when their paths are equal, regardless of name, size or page count.
        return obj != null && PdfFile.class.isAssignableFrom(obj.getClass()) && path.equals(((PdfFile) obj).path);
    }
}
