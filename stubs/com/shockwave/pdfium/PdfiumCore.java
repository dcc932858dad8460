package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

// Stands in for the pdfium library's PdfiumCore: opens, measures and renders PDF pages by handing on
// to Apache PDFBox (the handles are keys into this object's maps, not native pointers).
public class PdfiumCore {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    // The lock every call into the renderer is made under.
    public static final Object lock = new Object();
    // The screen density in dpi.
    public int currentDpi;

    private final Map<Long, PDDocument> documents = new HashMap<>();
    // Page handle -> {document handle, page index}.
    private final Map<Long, long[]> pages = new HashMap<>();
    private long nextHandle = 1;

    public PdfiumCore(Context context) {
        currentDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    // Opens the document read through the descriptor.
    public PdfDocument newDocument(ParcelFileDescriptor fd) throws IOException {
        PdfDocument document = new PdfDocument();
        synchronized (lock) {
            document.nativeDocPtr = nextHandle++;
            documents.put(document.nativeDocPtr, PDDocument.load(new FileInputStream(fd.getFileDescriptor())));
        }
        return document;
    }

    public int nativeGetPageCount(long documentPtr) {
        return documents.get(documentPtr).getNumberOfPages();
    }

    public long nativeLoadPage(long documentPtr, int pageIndex) {
        pages.put(nextHandle, new long[]{documentPtr, pageIndex});
        return nextHandle++;
    }

    public void nativeClosePage(long pagePtr) {
        pages.remove(pagePtr);
    }

    // Closes the document's pages that are still open, then the document.
    public void closeDocument(PdfDocument document) throws IOException {
        synchronized (lock) {
            for (Long pagePtr : document.nativePagesPtr.values()) {
                nativeClosePage(pagePtr);
            }
            document.nativePagesPtr.clear();
            documents.remove(document.nativeDocPtr).close();
        }
    }

    public int nativeGetPageWidthPoint(long pagePtr) {
        return (int) size(pagePtr)[0];
    }

    public int nativeGetPageHeightPoint(long pagePtr) {
        return (int) size(pagePtr)[1];
    }

    // Draws the page, on white, scaled to drawWidth x drawHeight at (startX, startY) of the bitmap.
    public void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                       int drawWidth, int drawHeight, boolean renderAnnotations) throws IOException {
        long[] page = pages.get(pagePtr);
        float[] size = size(pagePtr);
        BufferedImage image = new BufferedImage(drawWidth, drawHeight, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, drawWidth, drawHeight);
        new PDFRenderer(documents.get(page[0])).renderPageToGraphics((int) page[1], graphics,
                drawWidth / size[0], drawHeight / size[1]);
        graphics.dispose();
        int[] pixels = image.getRGB(0, 0, drawWidth, drawHeight, null, 0, drawWidth);
        bitmap.setPixels(pixels, 0, drawWidth, startX, startY, drawWidth, drawHeight);
    }

    // The page's width and height in points, as shown (after its rotation).
    private float[] size(long pagePtr) {
        long[] handle = pages.get(pagePtr);
        PDPage page = documents.get(handle[0]).getPage((int) handle[1]);
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? new float[]{box.getWidth(), box.getHeight()}
                : new float[]{box.getHeight(), box.getWidth()};
    }
}
