package com.esafirm.imagepicker.features;

import java.io.Serializable;

/** Stands in for the image picker's save path of camera shots (this picker takes no shots). */
public class ImagePickerSavePath implements Serializable {
    public static final ImagePickerSavePath DEFAULT = new ImagePickerSavePath("Camera", false);

    public ImagePickerSavePath(String path, boolean isFullPath) {
    }
}
