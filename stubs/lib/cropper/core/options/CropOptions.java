package lib.cropper.core.options;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the crop screen's options. This crop screen has no settings, so all pass. */
public class CropOptions implements Parcelable {

    public void validate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel source) {
            return new CropOptions();
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
