package com.esafirm.imagepicker.features;

import com.esafirm.imagepicker.features.imageloader.DefaultImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/** Stands in for the image picker's config; it travels as an intent extra to ImagePickerActivity. */
public class ImagePickerConfig implements Serializable {
    /** Return mode: 1 NONE, 2 ALL, 3 CAMERA_ONLY, 4 GALLERY_ONLY. */
    public int returnMode;
    /** Save path of camera shots. */
    public ImagePickerSavePath savePath;
    /** Colour of the toolbar's arrow; -1 (NO_COLOR) leaves the theme's. */
    public int arrowColor;
    /** Label of the done action. */
    public String doneButtonText;
    /** Files the picker leaves out of its list (the app passes the images picked before), or null. */
    public ArrayList<File> excludedImages;
    /** Whether the picker starts on its folder list. */
    public boolean folderMode;
    /** Toolbar title on the folder list. */
    public String folderTitle;
    public DefaultImageLoader imageLoader;
    /** Title of the picker (the toolbar title on the image list). */
    public String imageTitle;
    public boolean includeVideo;
    /** Language code of the picker's texts. */
    public String language;
    /** Most images that may be ticked. */
    public int limit;
    /** Mode: 1 ticks one image, 2 ticks many. */
    public int mode;
    /** Images shown as ticked in the library; this stand-in does not read it. */
    public ArrayList<File> selectedImages;
    public boolean showCamera;
    /** Style resource of the picker screen. */
    public int theme;
}
