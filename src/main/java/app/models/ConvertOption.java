/*
 * Holds a key, value, label and enabled flag, and lets them travel in an Android Parcel.
 * writeToParcel writes key, value and label, then the flag as one byte. The Parcel constructor
 * reads them back in that same order, so the two must always change together.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConvertOption implements Parcelable {
    public String key;
    public String value;
    public String label;

    public boolean enabled;

    public ConvertOption(String key, String value, boolean enabled, String label) {
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.label = label;
    }
    public static final Parcelable.Creator<ConvertOption> CREATOR = new Parcelable.Creator<ConvertOption>() {
        public ConvertOption createFromParcel(Parcel in) {
            return new ConvertOption(in);
        }

        public ConvertOption[] newArray(int size) {
            return new ConvertOption[size];
        }
    };


    public ConvertOption(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.label = in.readString();
        // Any nonzero byte reads as true, although writeToParcel only ever writes 0 or 1.
        this.enabled = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.label);
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
