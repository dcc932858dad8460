/*
 * An Android screen that gathers image file paths, shows them in a two-column grid that can be
 * reordered by dragging, and writes them into one PDF with one page per image. Paths come from the
 * launching intent, a gallery picker, a crop screen and a file-picker callback. The adapter is
 * built on the same imagePaths list that the background task reads, so drags, crops and picks
 * directly change page order and content. PdfConversionTask decodes each image and may convert it
 * to grayscale, rotates it by its EXIF tag, compresses it to JPEG and adds it as a page sized to
 * the bitmap. On success it clears the list, records the file and schedules PdfOpenRunnable.
 */
package com.example.pdf.converter.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SelectedImageAdapter;
import app.callbacks.Marker;
import app.listeners.CheckedLayoutListener;
import app.listeners.CloseDialogListener;
import app.listeners.CreatePdfListener;
import app.listeners.FabScrollListener;
import app.listeners.FabToggleListener;
import app.listeners.PdfOpenRunnable;
import app.listeners.PickImageListener;
import app.models.PdfFile;
import app.picker.BaseFileCallback;
import app.picker.PickSource;
import app.utils.AdManager;
import app.utils.AppHelper;
import app.utils.DateFormats;
import app.utils.FileState;
import app.utils.ItemMoveCallback;
import app.utils.StoragePaths;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.example.pdf.converter.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.textfield.TextInputEditText;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageTopdf extends AppCompatActivity implements Marker {

    /**
     * Ordered image paths, where the index is the page order. The adapter holds this same
     * instance, so each change here needs a notifyDataSetChanged call to refresh the grid.
     */
    public ArrayList<String> imagePaths;
    public FloatingActionMenu fabMenu;
    public FloatingActionButton cameraFab, galleryFab, documentFab;
    public RecyclerView imagesRecycler;
    /**
     * The current page's iText image, assigned on the background thread for each page in turn.
     */
    public Image image;
    public SelectedImageAdapter adapter;
    public LinearLayout centerLayout;
    /**
     * Target PDF, assigned by the PdfConversionTask constructor and later either deleted or
     * published by onPostExecute.
     */
    public File outputFile;
    /**
     * Working bitmap for the page being built, replaced after the grayscale step and again after
     * rotation.
     */
    public Bitmap bitmap;
    public InterstitialAd interstitialAd;
    public NumberProgressBar progressBar;
    public TextView progressText;

    public Toolbar toolbar;
    public boolean processing;
    public PdfConversionTask conversionTask;
    /**
     * When true, the conversion loop stops before its next page, and onPostExecute skips its error
     * branch.
     */
    public boolean cancelled = false;
    public Dialog folderDialog;
    public Button saveButton;
    /**
     * Index whose path a successful crop result (request 203) overwrites.
     */
    public int selectedPosition = 0;
    /**
     * Denominator of the progress text, as in "3 / 10".
     */
    public int totalCount = 0;

    public ArrayList<com.esafirm.imagepicker.model.Image> selectedImages;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // images returned by the gallery picker
        if (resultCode == RESULT_OK && requestCode == 553 && data != null) {
            // Picked images are appended after the existing paths, so new picks become the last
            // pages.
            selectedImages = data.getParcelableArrayListExtra("selectedImages");
            if (selectedImages != null) {
                for (int i = 0; i < selectedImages.size(); i++) {
                    imagePaths.add(selectedImages.get(i).path);
                }
                adapter.notifyDataSetChanged();
                toggleEmptyState();
            }
        }
        // result of the crop screen; 204 means cropping failed
        if (requestCode == 203) {
            CropImage.ActivityResult result = data != null ? (CropImage.ActivityResult) data.getParcelableExtra(
                    "CROP_IMAGE_EXTRA_RESULT") : null;
            if (resultCode == RESULT_OK) {
                // The path is replaced rather than appended, so the cropped file keeps the
                // original image's page position.
                imagePaths.set(selectedPosition, result.uri.getPath());
                adapter.notifyDataSetChanged();
            } else if (resultCode == 204) {
                Exception error = result.error;
            }
        }
        // Runs after both checks above, whatever the request code. The callback uses only the
        // first file of a selection and appends it as one page.
        AppHelper.handleActivityResult(requestCode, resultCode, data, this, new BaseFileCallback() {
            @Override
            public void onFilesSelected(@NonNull List<File> imageFiles, PickSource source, int type) {
                imagePaths.add(imageFiles.get(0).getAbsolutePath());
                adapter.notifyDataSetChanged();
                toggleEmptyState();
            }
        });
    }

    /**
     * Shows the placeholder only while the list is empty. Each add path calls this so the
     * placeholder hides once the first image arrives.
     */
    public void toggleEmptyState() {
        if (imagePaths.size() > 0) {
            centerLayout.setVisibility(View.GONE);
        } else {
            centerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_topdf);
        // The banner loads only with a network connection, while the interstitial request below is
        // made every time.
        if (AppHelper.isNetworkConnected(this)) {
            AdManager.getInstance().loadBanner((RelativeLayout) findViewById(R.id.adView), this);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter));
        AdRequest.Builder builder = new AdRequest.Builder();
        interstitialAd.loadAd(builder.build());
        imagePaths = new ArrayList();
        selectedImages = new ArrayList();
        toolbar = findViewById(R.id.toolbar);
        imagesRecycler = findViewById(R.id.images_sample1);
        fabMenu = findViewById(R.id.fab_menu);
        cameraFab = findViewById(R.id.camera);
        galleryFab = findViewById(R.id.gallary);
        documentFab = findViewById(R.id.document);
        centerLayout = findViewById(R.id.centerlayout);
        cameraFab.setOnClickListener(new PickImageListener(this));
        galleryFab.setOnClickListener(new PickImageListener(this));
        documentFab.setOnClickListener(new PickImageListener(this));
        fabMenu.setOnMenuButtonClickListener(new FabToggleListener(this));
        ArrayList<String> paths = getIntent().getStringArrayListExtra("list");
        // Paths passed by the launching screen under "list" become the first pages, ahead of any
        // later picks.
        imagePaths.addAll(paths);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        imagesRecycler.setLayoutManager(layoutManager);
        imagesRecycler.setNestedScrollingEnabled(true);
        imagesRecycler.addOnScrollListener(new FabScrollListener(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The activity is passed twice, once as the context and once as the Marker callback.
        adapter = new SelectedImageAdapter(this, imagePaths, this);
        // ItemMoveCallback wraps the adapter so drags reorder imagePaths. The helper is stored on
        // the adapter and attached only after setAdapter.
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        adapter.itemTouchHelper = touchHelper;
        imagesRecycler.setAdapter(adapter);
        touchHelper.attachToRecyclerView(imagesRecycler);
        // Keeps the placeholder visible when the intent supplied no paths.
        toggleEmptyState();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.check) {
            // The naming dialog opens only with at least one image, because the conversion sizes
            // its first document from imagePaths.get(0).
            if (imagePaths.size() > 0) {
                folderDialog = new Dialog(this);
                folderDialog.setContentView(R.layout.folder_dialog);
                folderDialog.setCancelable(true);
                Window window = folderDialog.getWindow();
                // Full width, content height, centered; the transparent window background leaves
                // only the layout's own drawing visible.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
                folderDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                folderDialog.show();
                EditText fileName = folderDialog.findViewById(R.id.et_name);
                Button cancel = folderDialog.findViewById(R.id.btn_cancel);
                Button create = folderDialog.findViewById(R.id.btn_ok);
                final RelativeLayout relativePass = folderDialog.findViewById(R.id.rel_pass);
                SwitchCompat switchCompat = folderDialog.findViewById(R.id.switchBtn);
                final TextInputEditText password = folderDialog.findViewById(R.id.password);
                switchCompat.setOnCheckedChangeListener(new CheckedLayoutListener(this, relativePass));
                cancel.setOnClickListener(new CloseDialogListener(this));
                // The create listener receives the name and password fields themselves rather than
                // their text, so it reads them at tap time.
                create.setOnClickListener(new CreatePdfListener(this, fileName, password));
            } else {
                Toast.makeText(getApplicationContext(), "Select at least one image", Toast.LENGTH_SHORT).show();
            }

        }
        // Every item, including the check item and the home button, still falls through to the
        // superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.check_menu, menu);
        return true;
    }

    /**
     * The result is the output path on success and null on failure. Progress values are one-based
     * counts of finished pages.
     */
    public class PdfConversionTask extends AsyncTask<String, Integer, String> {
        public String password;
        public boolean encrypt;
        public int count;
        public ImageTopdf imageTopdf = ImageTopdf.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String[] params) {
            try {
                // The first image is opened only to give the document an initial size. Each page
                // later sets its own size before newPage. An empty list or an unreadable first
                // file throws here and ends in the outer catch.
                Image imageObj = Image.getInstance(imagePaths.get(0));
                Document document = new Document(imageObj);
                try {
                    PdfWriter pdfWriter = PdfWriter.getInstance(document, new FileOutputStream(outputFile));
                    // Encryption needs both the flag and a non-empty password. The same bytes
                    // serve as user and owner password, only printing is allowed, and AES-128 is
                    // used. It must precede document.open.
                    if (encrypt && !password.isEmpty())
                        pdfWriter.setEncryption(password.getBytes(), password.getBytes(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
                    document.open();
                    // The count field doubles as the loop index, so it holds the page reached when
                    // the loop ends.
                    for (count = 0; count < imagePaths.size(); count++) {
                        if (cancelled) break;
                        File imagePath = new File(imagePaths.get(count));
                        bitmap = decodeSampledBitmap(imagePath);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The "scale" preference in "userPref" turns on grayscale and is read
                        // again for each page.
                        boolean bol = getApplicationContext().getApplicationContext().getSharedPreferences("userPref", Context.MODE_PRIVATE).getBoolean("scale", false);
                        if (bol) {
                            Bitmap blackAndWhiteBitmap = Bitmap.createBitmap(
                                    bitmap.getWidth(), bitmap.getHeight(),
                                    bitmap.getConfig());
                            int A, R, G, B;
                            int pixel;
                            for (int x = 0; x < bitmap.getWidth(); x++) {
                                for (int y = 0; y < bitmap.getHeight(); y++) {
                                    // get pixel color
                                    pixel = bitmap.getPixel(x, y);
                                    A = Color.alpha(pixel);
                                    R = Color.red(pixel);
                                    G = Color.green(pixel);
                                    B = Color.blue(pixel);
                                    // Luminance weighting with alpha kept: pure red (255,0,0)
                                    // gives 0.299·255 = 76.2, stored as gray 76.
                                    int gray = (int) (0.299 * R + 0.587 * G + 0.114 * B);
                                    blackAndWhiteBitmap.setPixel(x, y, Color.argb(A, gray, gray, gray));
                                }
                            }
                            bitmap = blackAndWhiteBitmap;
                        }
                        String filePath = imagePaths.get(count);
                        ExifInterface ei = null;
                        try {
                            ei = new ExifInterface(filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The EXIF tag is read from the original file. If reading fails, the
                        // orientation counts as undefined and the image is not rotated.
                        int orientationTop = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED) : ExifInterface.ORIENTATION_UNDEFINED;
                        // Tag 6 turns the image 90°, 8 turns it 270° and 3 turns it 180°. Every
                        // other value, including the mirrored ones, leaves the bitmap unchanged.
                        switch (orientationTop) {
                            case 6:
                                bitmap = rotateBitmap(bitmap, 90);
                                break;
                            case 8:
                                bitmap = rotateBitmap(bitmap, 270);
                                break;
                            case 3:
                                bitmap = rotateBitmap(bitmap, 180);
                                break;
                        }
                        try {
                            // Quality comes from AppHelper. A failure is rethrown to the inner
                            // catch, which closes the document and returns null.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, AppHelper.getQuality(getApplicationContext()), stream);
                            image = Image.getInstance(stream.toByteArray());
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }

                        Rectangle layout;
                        {
                            // The page is exactly the bitmap's pixel size in points, so a 1000×750
                            // bitmap gives a 1000×750 pt page.
                            layout = new Rectangle(bitmap.getWidth(), bitmap.getHeight());
                        }
                        // The image is scaled to the page size and anchored at the bottom-left
                        // corner, so it fills the page edge to edge.
                        image.scaleToFit(bitmap.getWidth(), bitmap.getHeight());
                        // The size is set before newPage so the new page takes this image's
                        // dimensions.
                        document.setPageSize(layout);
                        image.setAbsolutePosition(0, 0);
                        document.newPage();
                        document.add(image);
                        // One-based, so the first finished page reports 1.
                        publishProgress(count + 1);
                    }
                    // Also reached after cancellation, which closes the pages written so far into
                    // the file, and its path is returned.
                    document.close();
                    // The path tells onPostExecute that the file was written; after an exception
                    // it gets null.
                    return outputFile.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Closing after an exception lets the writer finish with the stream before
                    // null is returned.
                    document.close();
                }
            } catch (Exception e) {
                // Catches failures from opening the first image, before any writer or stream
                // exists.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result == null && !cancelled) {
                // The write failed: the partial file goes, and the images stay for another try.
                outputFile.delete();
                if (folderDialog != null && folderDialog.isShowing()) folderDialog.dismiss();
                Toast.makeText(getApplicationContext(), "error in creating pdf", Toast.LENGTH_SHORT).show();
                return;
            }
            // The list is emptied here, on the UI thread that binds it.
            imagePaths.clear();
            adapter.notifyDataSetChanged();
            // The new file is passed to DateFormats.scanFile after the list is cleared.
            DateFormats.scanFile(getApplicationContext(), outputFile);
            // The cached list is touched only once FileState.loaded is set. It is created if null,
            // and the new file goes in at index 0 so it comes first.
            if (FileState.loaded) {
                List<PdfFile> f = FileState.files;
                if (f == null) {
                    f = new ArrayList<>();
                    FileState.files = f;
                }
                f.add(0, new PdfFile(outputFile.getPath(), outputFile.getName(), outputFile.lastModified(), outputFile.length()));
                FileState.files = f;
            }
            if (folderDialog != null && folderDialog.isShowing()) folderDialog.dismiss();
            Handler updateHandler = new Handler();
            // The open runnable is posted 200 ms later on this thread's looper, after the dialog
            // is dismissed.
            updateHandler.postDelayed(new PdfOpenRunnable(this), 200);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            // Both views are null-checked because this activity never assigns them itself.
            if (progressBar != null) progressBar.setProgress(progress);
            if (progressText != null) progressText.setText(progress + " / " + totalCount);
        }

        /**
         * The constructor fixes the outer outputFile at creation. For example, the name "report"
         * gives imageToPdfDirectory + "/report.pdf", and FileOutputStream later truncates any
         * existing file with that name.
         */
        public PdfConversionTask(String fileName, String password, boolean encrypt) {
            this.password = password;
            this.encrypt = encrypt;
            String folder = StoragePaths.imageToPdfDirectory;
            File file = new File(folder + "/" + fileName + ".pdf");
            outputFile = file;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * createBitmap re-centers the rotated pixels with filtering on. 90° and 270° swap the
     * dimensions, so 800×600 becomes 600×800.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes in two passes: a bounds-only pass reads the size, then a sampled pass loads the
     * pixels. Returns null if either stream fails to open or close.
     */
    public Bitmap decodeSampledBitmap(File image) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Log.i("DATA", "decodeFile: " + image.getAbsolutePath());
            FileInputStream boundsStream = new FileInputStream(image);
            BitmapFactory.decodeStream(boundsStream, null, options);
            boundsStream.close();
            // Find the correct scale value. It should be the power of 2.
            final int REQUIRED_SIZE = 512;
            int width_tmp = options.outWidth, height_tmp = options.outHeight;
            int scale = 1;
            while (true) {
                // Halving continues only while both halves stay at 512 or more. For 4000×3000 this
                // gives 2000×1500, then 1000×750, then stops with scale 4. Any image whose shorter
                // side is under 1024 decodes at full size.
                if (width_tmp / 2 < REQUIRED_SIZE
                        || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            // Decode with inSampleSize
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // inSampleSize 4 makes the decoder keep every fourth pixel in each direction, loading
            // about one sixteenth of the pixels.
            options2.inSampleSize = scale;
            FileInputStream fis = new FileInputStream(image);
            Bitmap bit = BitmapFactory.decodeStream(fis, null, options2);
            fis.close();
            return bit;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
