/*
 * Static paths for the image-to-PDF and PDF-to-image output folders under external storage,
 * computed once when the class loads.
 */
package app.utils;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static File directory;

    public static String imageToPdfDirectory = Environment.getExternalStorageDirectory() + "/" + "PdfToImage/Image to Pdf";
    public static String pdfToImageDirectory = Environment.getExternalStorageDirectory() + "/" + "PdfToImage/Pdf to Image";


}
