/*
 * Lists PDF files from PdfFileLoader in a two-column searchable grid and converts a chosen PDF
 * into one image per page. onCreate starts the loader asynchronously; its callback fills the
 * shared fileList, sorts it newest first, publishes it through FileState and refreshes the
 * adapter. Tapping a file opens a dialog whose listeners handle viewing or converting. ConvertTask
 * renders pages in the background through renderPage, reports progress to the bar and text, then
 * shows an interstitial ad or opens GeneratedImagesActivity. conversionOptions, numberProgressBar
 * and progressText are never assigned in this class, so they must be set before a ConvertTask
 * runs.
 */
package com.example.pdf.converter.activities;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileListAdapter;
import app.callbacks.FilesLoadedListener;
import app.callbacks.ItemClickListener;
import app.listeners.ConvertClickListener;
import app.listeners.ErrorToastRunnable;
import app.listeners.NavigateGalleryListener;
import app.listeners.OpenPdfListener;
import app.listeners.ProgressTextUpdater;
import app.models.ConvertOption;
import app.models.PdfFile;
import app.models.PdfFile.PdfFileComparators;
import app.utils.AdManager;
import app.utils.AppHelper;
import app.utils.DateFormats;
import app.utils.FileState;
import app.utils.PdfFileLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.pdf.converter.R;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListActivity extends AppCompatActivity implements ItemClickListener {
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public FileListAdapter pageAdapter;
    public TextView progressText, pathText;
    public ProgressBar loadingBar;
    public Button cancelButton;
    public SearchView searchView;
    public Dialog conversionDialog;
    public NumberProgressBar numberProgressBar;
    public ConvertTask convertTask;
    public List<PdfFile> fileList;
    /**
     * Overwritten by renderPage for every page from conversionOptions.enabled, so these initial
     * values only hold until the first page.
     */
    public String imageExtension = "jpg";
    public File outputDir;
    public ConvertOption conversionOptions;
    /**
     * Read under the activity's monitor before the file is opened and before each page; once true,
     * the task stops before the next page.
     */
    public boolean cancelled = false;
    public String compressFormat = "JPEG";
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);
        // The banner needs a network connection, but the interstitial is requested regardless and
        // is only shown later if it finished loading.
        if (AppHelper.isNetworkConnected(this)) {
            AdManager.getInstance().loadBanner((RelativeLayout) findViewById(R.id.adView), this);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // Created before the loader starts, so the callback's null check passes and the adapter
        // shares this same instance.
        fileList = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loadingBar = (ProgressBar) findViewById(R.id.progressbar);
        recyclerView = (RecyclerView) findViewById(R.id.rvFile);

        searchView = (SearchView) findViewById(R.id.searchView);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // pageAdapter is assigned at the end of onCreate, before the user can type a
                // query.
                pageAdapter.getFilter().filter(newText);
                return true;
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Stays false until the loader's callback finishes, after the list has been sorted and
        // published.
        FileState.loaded = false;
        // execute() starts the load asynchronously, so the lines after it run before
        // onFilesLoaded. The adapter below gets the same list instance that the callback later
        // fills, and the callback tells it.
        new PdfFileLoader(getApplicationContext(), new FilesLoadedListener() {
            @Override
            public void onFilesLoaded(List<PdfFile> mFiles) {
                if (fileList != null) {
                    fileList.addAll(mFiles);
                    // Sorting the shared instance in place also reorders what the adapter shows.
                    Collections.sort(fileList, PdfFileComparators.byDateDesc);
                    FileState.files = fileList;
                    pageAdapter.notifyDataSetChanged();
                }
                FileState.loaded = true;
                loadingBar.setVisibility(View.GONE);
            }
        }, "").execute();

        pageAdapter = new FileListAdapter(this, fileList, this);
        recyclerView.setAdapter(pageAdapter);
    }

    @Override
    public void onItemClick(View view, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_selection);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
        TextView convert = (TextView) dialog.findViewById(R.id.txtConvert);
        TextView view1 = (TextView) dialog.findViewById(R.id.txtView);
        // Both listeners receive the tapped position and the dialog.
        view1.setOnClickListener(new OpenPdfListener(FileListActivity.this, position, dialog));
        convert.setOnClickListener(new ConvertClickListener(FileListActivity.this, position, dialog));
        dialog.setCancelable(true);
        dialog.show();
    }

    public class ConvertTask extends AsyncTask<Void, String, Boolean> {
        public int pageCount;
        public FileListActivity activity = FileListActivity.this;

        public ConvertTask(File file, Context context) {
        }

        @Override
        public void onPreExecute() {
            // The bar runs from 0 to 100 because onProgressUpdate reports a percentage, not a page
            // number.
            numberProgressBar.setMax(100);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            List<String> images = new ArrayList<>();
            try {
                boolean stopped;
                // the cancel flag is read under the activity's monitor
                synchronized (FileListActivity.this) {
                    // This first check skips opening the PDF at all if the conversion was
                    // cancelled before the task began.
                    stopped = cancelled;
                }
                if (!stopped) {
                    PdfiumCore pdfiumCore = new PdfiumCore(FileListActivity.this);

                    ParcelFileDescriptor fd = getContentResolver()
                            .openFileDescriptor(Uri.fromFile(new File(conversionOptions.key)), "r");

                    PdfDocument pdfDocument = null;
                    try {
                        pdfDocument = pdfiumCore.newDocument(fd);

                        try {
                            synchronized (PdfiumCore.lock) {
                                pageCount = pdfiumCore.nativeGetPageCount(pdfDocument.nativeDocPtr);
                            }
                        } catch (Exception ex) {
                            // If the native count fails, the loop still tries the first page, so a
                            // single image can be produced.
                            pageCount = 1;
                            ex.printStackTrace();
                        }

                        // Posted only after pageCount is known, so the progress text does not show
                        // a stale count.
                        runOnUiThread(new ProgressTextUpdater(this));

                        for (int i = 0; i < pageCount; i++) {
                            synchronized (FileListActivity.this) {
                                stopped = cancelled;
                            }
                            if (stopped) {
                                break;
                            }
                            // The 1-based page number is sent as a string and parsed back on the
                            // UI thread.
                            publishProgress(i + 1 + "");
                            renderPage(i, pdfDocument, pdfiumCore);
                        }
                        // Reached both after the last page and after a cancel breaks the loop, so
                        // a cancelled run also ends as a success.
                        return true;
                    } finally {
                        // The pages, the document and the descriptor are released however the
                        // conversion ends.
                        if (pdfDocument != null) pdfiumCore.closeDocument(pdfDocument);
                        fd.close();
                    }
                }
            } catch (Exception e) {
                // Any failure, including one thrown from renderPage, shows an error toast on the
                // UI thread and falls through to return false.
                runOnUiThread((new ErrorToastRunnable(this)));
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onProgressUpdate(String... params) {
            super.onProgressUpdate(params);
            int current = Integer.parseInt(params[0]);
            // The product is taken before the integer division: page 3 of 8 gives 300 / 8 = 37.
            numberProgressBar.setProgress(current * 100 / pageCount);
            progressText.setText(current + " / " + pageCount);
        }

        @Override
        public void onPostExecute(Boolean conversionResult) {
            try {
                // A failed conversion finishes the activity without navigating.
                if (conversionResult) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Intent intent = new Intent(FileListActivity.this, GeneratedImagesActivity.class);
                        // CLEAR_TOP removes any activities above an existing
                        // GeneratedImagesActivity instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        FileListActivity.this.finish();
                    }
                    // Attached after the branch runs, on both the show() path and the
                    // direct-navigation path.
                    interstitialAd.setAdListener(new NavigateGalleryListener(this));
                } else {
                    FileListActivity.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Renders one page at twice its point size and saves it as an image into the output folder.
    public void renderPage(int i, PdfDocument pdfDocument, PdfiumCore pdfiumCore) {
        int width, height;
        Bitmap newBitmap;
        // Every native call is made while holding PdfiumCore.lock, the same lock
        // doInBackground uses for the page count.
        synchronized (PdfiumCore.lock) {
            // The page pointer is cached in nativePagesPtr under its index, so the later locked
            // blocks can find it and the render block can close and remove it.
            long pagePtr = pdfiumCore.nativeLoadPage(pdfDocument.nativeDocPtr, i);
            pdfDocument.nativePagesPtr.put(i, pagePtr);
        }

        synchronized (PdfiumCore.lock) {
            Long ptr = pdfDocument.nativePagesPtr.get(i);
            // Points are doubled into pixels: a 595 by 842 point page gives a 1190 by 1684 bitmap.
            // A missing pointer gives 0, and a width or height of 0 makes Bitmap.createBitmap
            // throw, which ends the conversion.
            width = (ptr != null ? pdfiumCore.nativeGetPageWidthPoint(ptr) : 0) * 2;
        }

        synchronized (PdfiumCore.lock) {
            Long ptr = pdfDocument.nativePagesPtr.get(i);
            height = (ptr != null ? pdfiumCore.nativeGetPageHeightPoint(ptr) : 0) * 2;
        }

        newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        synchronized (PdfiumCore.lock) {
            try {
                Long ptr = pdfDocument.nativePagesPtr.get(i);
                pdfiumCore.nativeRenderPageBitmap(ptr, newBitmap,
                        pdfiumCore.currentDpi, 0, 0,
                        width, height, true);
                // remove returns the pointer and drops it from the map, so the page is closed once
                // and leaves no entry behind.
                pdfiumCore.nativeClosePage(pdfDocument.nativePagesPtr.remove(i));
            } catch (NullPointerException e) {
                Log.e("com.shockwave.pdfium.PdfiumCore", "mContext may be null");
                e.printStackTrace();
            } catch (Exception e) {
                Log.e("com.shockwave.pdfium.PdfiumCore", "Exception throw from native");
                e.printStackTrace();
            }
        }

        if (newBitmap != null) {
            try {
                outputDir = new File(conversionOptions.value);
                if (!outputDir.exists())
                    outputDir.mkdirs();
                // enabled chooses lossless PNG; otherwise JPEG is used.
                if (!conversionOptions.enabled) {
                    imageExtension = "jpg";
                    compressFormat = "JPEG";
                } else {
                    imageExtension = "png";
                    compressFormat = "PNG";
                }
                DateFormats.prepareFolder(FileListActivity.this, outputDir);
                // For label "report", page index 0 and PNG, this gives "report_1.png".
                String fileName = conversionOptions.label + "_" + (i + 1) + "." + imageExtension;
                File file = new File(outputDir, fileName);
                try {
                    // An existing image with the same name is replaced instead of being appended
                    // to.
                    if (file.exists()) {
                        file.delete();
                    }
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        // Quality 60 applies to JPEG only; Android ignores the quality value for
                        // PNG. A false return means the encoder wrote nothing usable.
                        if (!newBitmap.compress(Bitmap.CompressFormat.valueOf(compressFormat), 60, fos)) {
                            throw new IOException("could not write " + file);
                        }
                        fos.flush();
                    }
                } catch (Exception e) {
                    // A partial image is not left behind.
                    file.delete();
                    throw e;
                }
            } catch (Exception e) {
                // The failure reaches doInBackground, which ends the conversion with false.
                e.printStackTrace();
                throw new RuntimeException(e);
            }
            // The bitmap's pixel memory is freed once the image is on disk.
            newBitmap.recycle();
        }
    }

    @Override
    public void onBackPressed() {
        // Only delegates; the toolbar's navigation button also routes through this method.
        super.onBackPressed();
    }

}
