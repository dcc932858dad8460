package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for the crop library's CropImage holder; only its result class is used. */
public final class CropImage {
    private CropImage() {
    }

    /** The crop screen's result. */
    public static final class ActivityResult implements Parcelable {
        /** The cropped file's Uri, or null on failure. */
        public Uri uri;
        /** The error on failure, or null. */
        public Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel source) {
                return new ActivityResult(source.readParcelable(Uri.class.getClassLoader()),
                        (Exception) source.readSerializable());
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
