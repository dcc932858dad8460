package com.shockwave.pdfium;

import java.util.HashMap;
import java.util.Map;

// Stands in for the pdfium library's open PDF document: PdfiumCore.newDocument(...) gives it.
public class PdfDocument {
    // The document's handle.
    public long nativeDocPtr;
    // The handles of the loaded pages, by page index.
    public final Map<Integer, Long> nativePagesPtr = new HashMap<>();
}
