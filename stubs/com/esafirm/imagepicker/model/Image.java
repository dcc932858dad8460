package com.esafirm.imagepicker.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the image picker's picked image. */
public class Image implements Parcelable {
    /** Path of the image file. */
    public String path;

    public Image(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is parcelled here, while the library's image also carries an id and a
        // name.
        dest.writeString(path);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
