package com.example.pdf.converter;

import android.app.Activity;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import app.utils.FileState;
import app.utils.StoragePaths;

import host.MediaStoreProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Registers the host's part for every test: the media store stand-in, and a fresh FileProvider
 * root cache (each test gets a new storage folder). Each test is a fresh process, so the app's
 * process-wide paths and PDF list start anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    @Before
    public void registerHost() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        StoragePaths.imageToPdfDirectory = Environment.getExternalStorageDirectory() + "/PdfToImage/Image to Pdf";
        StoragePaths.pdfToImageDirectory = Environment.getExternalStorageDirectory() + "/PdfToImage/Pdf to Image";
        FileState.loaded = false;
        FileState.files = null;
    }

    /** The screen's toolbar shows its back arrow, and tapping it leaves the screen. */
    static void leaveByBackArrow(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton && toolbar.getNavigationIcon() != null
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()) {
                assertTrue(child.getWidth() > 0);
                child.performClick();
                assertTrue(activity.isFinishing());
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** Runs the main looper, 50 ms at a time, until the app's background work has done what is asked. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
