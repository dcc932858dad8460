package b.e.a.e;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the image picker's picked image. */
public class b_2 implements Parcelable {
    /** Path of the image file. */
    public String c;

    public b_2(String c) {
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel source) {
            return new b_2(source.readString());
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
