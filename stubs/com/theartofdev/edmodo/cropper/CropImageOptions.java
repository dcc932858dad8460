package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the crop screen's options. This crop screen has no settings, so all pass. */
public class CropImageOptions implements Parcelable {

    public void validate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel source) {
            return new CropImageOptions();
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
