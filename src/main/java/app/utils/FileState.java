/*
 * Static holders for a loaded flag and a shared list of PDF files.
 */
package app.utils;

import app.models.PdfFile;

import java.util.List;

public class FileState {
    public static boolean loaded;
    public static List<PdfFile> files;
}
