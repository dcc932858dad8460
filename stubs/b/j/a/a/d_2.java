package b.j.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the crop screen's result. */
public class d_2 implements Parcelable {
    /** The cropped file's Uri, or null on failure. */
    public Uri b;
    /** The error on failure, or null. */
    public Exception c;

    public d_2(Uri b, Exception c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(b, flags);
        dest.writeSerializable(c);
    }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel source) {
            return new d_2(source.readParcelable(Uri.class.getClassLoader()), (Exception) source.readSerializable());
        }

        @Override
        public d_2[] newArray(int size) {
            return new d_2[size];
        }
    };
}
