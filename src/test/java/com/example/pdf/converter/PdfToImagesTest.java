/*
 * Exercises the PDF-to-image screen under Robolectric: PDFs are written into the test's external
 * storage with PDFBox, FileListActivity lists them once the media store answers, the search box
 * narrows the rows, and a row's dialog either opens the file in a viewer or converts each page to
 * an image. The static helpers are shared: writePdf makes pages with a red square in the middle,
 * search and rows read the visible rows after idling the main looper, convert taps Convert and
 * waits for the screen to finish, and checkPage decodes one page. Output lands in a folder named
 * after the PDF under StoragePaths.pdfToImageDirectory, as name_N.jpg or name_N.png.
 */
package com.example.pdf.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FileListFilter;
import app.models.ConvertOption;
import app.models.PdfFile;
import app.utils.FileState;
import app.utils.StoragePaths;

import com.example.pdf.converter.activities.FileListActivity;
import com.example.pdf.converter.activities.GeneratedImagesActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PdfToImagesTest extends HostTestBase {

    // Job 8: every PDF is listed, the search box filters, View opens a viewer, Convert writes the pages.
    @Test
    public void listsFiltersViewsAndConvertsPagesToJpeg() throws Exception {
        File root = folders();
        // Two pages, 100x150 and 200x120 points; notes.pdf below has one page.
        File report = writePdf(new File(root, "Download/Monthly Report.pdf"), 100, 150, 200, 120);
        // Back-dates notes.pdf, so it is older than the freshly written report.
        writePdf(new File(root, "PdfToImage/Image to Pdf/notes.pdf"), 50, 50).setLastModified(1_000_000_000_000L);
        // A non-PDF beside them; the expected rows leave it out.
        Files.write(new File(root, "Download/report.txt").toPath(), new byte[]{1});

        // The list is laid out before the media store answers; the rows must appear once it does.
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is captured instead of run, so the screen can be checked while its load
        // is still pending.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        assertEquals("", rows(activity.recyclerView));
        assertEquals(View.VISIBLE, activity.loadingBar.getVisibility());
        assertFalse(FileState.loaded);
        // The default executor is restored before the captured load runs, so tasks the load starts
        // in turn run normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        loads.forEach(Runnable::run);
        assertEquals("Monthly Report.pdf notes.pdf", rows(activity.recyclerView));
        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertTrue(FileState.loaded);
        // Matching ignores case: REPORT finds Monthly Report.pdf, an empty query brings back both
        // rows, and rep narrows to one again.
        assertEquals("Monthly Report.pdf", search(activity, "REPORT", 1));
        search(activity, "", 2);
        search(activity, "rep", 1);
        // Filtering, a background step, leaves the rows' list to the UI thread.
        ((FileListFilter) activity.pageAdapter.getFilter()).performFiltering("");
        // The query is still rep, so the count stays 1 though an empty string would match both
        // files.
        assertEquals(1, activity.pageAdapter.getItemCount());

        // A row click opens a dialog whose View and Convert entries are txtView and txtConvert.
        activity.recyclerView.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtView).performClick();
        // The bytes reached through the shared content URI must equal the file on disk.
        assertArrayEquals(Files.readAllBytes(report.toPath()), viewed(activity, shadowOf(activity).getNextStartedActivity()));

        File[] pages = convert(activity, "Monthly Report");
        assertEquals("[Monthly Report_1.jpg, Monthly Report_2.jpg]", Arrays.toString(pages));
        // Pages render at twice their size in points: 100x150 gives 200x300 pixels and 200x120
        // gives 400x240; 0xFF is the first byte of a JPEG file.
        checkPage(pages[0], 200, 300, 0xFF);
        checkPage(pages[1], 400, 240, 0xFF);
        // Progress shows pages done over total and reaches 100 percent before the images screen
        // opens and this one finishes.
        assertEquals("2 / 2", activity.progressText.getText().toString());
        assertEquals(100, activity.numberProgressBar.getProgress());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneratedImagesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pngSettingWritesPngPages() throws Exception {
        writePdf(new File(folders(), "Download/scan.pdf"), 80, 60);
        // commit writes synchronously, so the screen sees the PNG setting when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("userPref", Context.MODE_PRIVATE)
                .edit().putBoolean("isPNG", true).commit();
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        waitFor(() -> activity.pageAdapter.getItemCount() == 1);
        File[] pages = convert(activity, "scan");
        assertEquals("[scan_1.png]", Arrays.toString(pages));
        // 80x60 points gives 160x120 pixels; 0x89 is the first byte of a PNG file.
        checkPage(pages[0], 160, 120, 0x89);
        leaveByBackArrow(Robolectric.setupActivity(FileListActivity.class));
    }

    // Cancel before the first page, and a file that is no PDF, both close the screen with no images.
    @Test
    public void cancelAndBrokenFileWriteNoImages() throws Exception {
        File root = folders();
        // Text saved under a .pdf name at the storage root is still listed, so the conversion is
        // what fails on it.
        Files.write(new File(root, "broken.pdf").toPath(), "not a pdf".getBytes());
        FileListActivity broken = Robolectric.buildActivity(FileListActivity.class).setup().get();
        waitFor(() -> broken.pageAdapter.getItemCount() == 1);
        assertEquals(0, convert(broken, "broken").length);
        assertEquals("error in creating pdf", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(broken).getNextStartedActivity());

        // A plain file where the images' folder goes: the write fails, and so does the conversion.
        writePdf(new File(root, "Download/blocked.pdf"), 50, 50);
        // A plain file named blocked takes the path where the blocked folder would be made, so
        // writing the pages fails.
        new File(StoragePaths.pdfToImageDirectory).mkdirs();
        Files.write(new File(StoragePaths.pdfToImageDirectory, "blocked").toPath(), new byte[]{1});
        FileListActivity blocked = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // broken.pdf is still on disk, so two rows; the search puts blocked first, where convert
        // taps.
        waitFor(() -> blocked.pageAdapter.getItemCount() == 2);
        search(blocked, "blocked", 1);
        assertEquals(0, convert(blocked, "blocked").length);
        assertEquals("error in creating pdf", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(blocked).getNextStartedActivity());

        writePdf(new File(root, "Download/long.pdf"), 50, 50, 50, 50);
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        waitFor(() -> activity.pageAdapter.getItemCount() == 3);
        search(activity, "long", 1);
        // Captures the conversion task so Cancel is pressed before any page is written; running it
        // afterwards must still leave no first page and the screen finishing.
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        activity.recyclerView.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConvert).performClick();
        activity.cancelButton.performClick();
        queued.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(new File(StoragePaths.pdfToImageDirectory, "long/long_1.jpg").exists());
    }

    @Test
    public void parcelsReadBackWhatWasWritten() {
        PdfFile file = new PdfFile("/a/b.pdf", "b.pdf", 1234567890123L, 4096);
        file.pageCount = 7;
        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        new ConvertOption("/a/b.pdf", "/out/b", true, "b").writeToParcel(parcel, 0);
        // Rewinds so both objects are read back in the order they were written.
        parcel.setDataPosition(0);
        PdfFile pdf = PdfFile.CREATOR.createFromParcel(parcel);
        ConvertOption option = ConvertOption.CREATOR.createFromParcel(parcel);
        assertEquals("/a/b.pdf b.pdf 1234567890123 7 4096", pdf.path + " " + pdf.name + " " + pdf.dateModified
                + " " + pdf.pageCount + " " + pdf.size);
        // The constructor's four arguments land in key, value, enabled and label: "/a/b.pdf",
        // "/out/b", true, "b".
        assertEquals("/a/b.pdf /out/b b true", option.key + " " + option.value + " " + option.label + " " + option.enabled);
    }

    // Taps the first row's Convert and waits for the screen to close; gives the images written.
    static File[] convert(FileListActivity activity, String name) throws Exception {
        // Idles the looper so the rows are laid out before the first one is clicked.
        rows(activity.recyclerView);
        activity.recyclerView.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtConvert).performClick();
        waitFor(activity::isFinishing);
        // listFiles gives null when the folder was never made, which is reported as no pages.
        File[] pages = new File(StoragePaths.pdfToImageDirectory, name).listFiles(File::isFile);
        if (pages == null) return new File[0];
        Arrays.sort(pages);
        // Keeps only the sorted names, so callers can compare against a plain string.
        return Arrays.stream(pages).map(f -> new File(f.getName())).toArray(File[]::new);
    }

    // The page image: its size in pixels, its format's first byte, the red square in the middle on white.
    static void checkPage(File name, int width, int height, int magic) throws IOException {
        // Strips the page suffix to find the folder: Monthly Report_1.jpg gives Monthly Report.
        File folder = new File(StoragePaths.pdfToImageDirectory, name.getName().replaceAll("_\\d+\\..*", ""));
        File file = new File(folder, name.getName());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The mask turns the signed byte into 0 to 255 before comparing.
        assertEquals(magic, bytes[0] & 0xFF);
        Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(width + "x" + height, image.getWidth() + "x" + image.getHeight());
        // The centre pixel lies in the red square; the corner at (2, 2) is white page, whose blue
        // is high where the square's would be near zero.
        int centre = image.getPixel(width / 2, height / 2);
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60);
        assertTrue(Color.blue(image.getPixel(2, 2)) > 200);
    }

    static String search(FileListActivity activity, String query, int count) throws InterruptedException {
        // false sets the text without submitting; the filter then runs off the UI thread, so the
        // count is waited for.
        activity.searchView.setQuery(query, false);
        waitFor(() -> activity.pageAdapter.getItemCount() == count);
        return rows(activity.recyclerView);
    }

    // This test's storage folder (HostTestBase points the app's paths at it).
    static File folders() {
        return Environment.getExternalStorageDirectory();
    }

    // One page per width, height pair, each with a red square in its middle.
    static File writePdf(File file, float... sizes) throws IOException {
        // Creates parent folders so nested paths such as PdfToImage/Image to Pdf work.
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            // sizes is read in width, height pairs, one page per pair.
            for (int i = 0; i < sizes.length; i += 2) {
                PDPage page = new PDPage(new PDRectangle(sizes[i], sizes[i + 1]));
                document.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                    content.setNonStrokingColor(1f, 0f, 0f);
                    // The square is half the page's width and height, inset by a quarter: on a
                    // 100x150 page it starts at (25, 37.5) and is 50 by 75.
                    content.addRect(sizes[i] / 4, sizes[i + 1] / 4, sizes[i] / 2, sizes[i + 1] / 2);
                    content.fill();
                }
            }
            document.save(file);
        }
        return file;
    }

    // What a viewer answering the chooser's ACTION_VIEW would read.
    static byte[] viewed(Context context, Intent chooser) throws IOException {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The inner intent views a PDF through this package's .provider authority, with read
        // permission granted to whoever answers it.
        assertEquals(Intent.ACTION_VIEW + " application/pdf " + context.getPackageName() + ".provider",
                view.getAction() + " " + view.getType() + " " + view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reads through the content resolver, as a viewer would, not from the file path.
        try (InputStream in = context.getContentResolver().openInputStream(view.getData())) {
            return in.readAllBytes();
        }
    }

    // The names shown by the list's rows, in order.
    static String rows(RecyclerView list) {
        // Runs main-thread work due within 100 ms so posted adapter updates reach the rows before
        // they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return String.join(" ", names);
    }
}
