package com.esafirm.imagepicker.features.imageloader;

import java.io.Serializable;

/** Stands in for the image picker's default image loader; this picker needs none. */
public class DefaultImageLoader implements Serializable {
}
