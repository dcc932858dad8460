/*
 * Unlike the library's crop screen, this stub reads no crop options from the bundle, so it offers
 * no aspect ratio, rotation or corner handles, and its frame starts as the whole image rather than
 * an inset window.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Stands in for the crop screen: shows the image of CROP_IMAGE_EXTRA_SOURCE with its crop frame
 * (the whole image until the user drags a new one), writes the framed pixels to a new file in the
 * cache folder and returns it as CROP_IMAGE_EXTRA_RESULT; 204 with the error when that fails.
 */
public class CropImageActivity extends Activity {
    private Bitmap bitmap;
    /** The crop frame, in bitmap pixels. */
    private final Rect frame = new Rect();
    private final float[] start = new float[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        Uri source = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
            frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } catch (Exception e) {
            fail(e);
            return;
        }
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        ImageView image = new ImageView(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                RectF shown = new RectF(frame);
                getImageMatrix().mapRect(shown);
                shown.offset(getPaddingLeft(), getPaddingTop());
                canvas.drawRect(shown, paint);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                Matrix toBitmap = new Matrix();
                getImageMatrix().invert(toBitmap);
                float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                toBitmap.mapPoints(point);
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    System.arraycopy(point, 0, start, 0, 2);
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    frame.set((int) Math.min(start[0], point[0]), (int) Math.min(start[1], point[1]),
                            (int) Math.max(start[0], point[0]), (int) Math.max(start[1], point[1]));
                    if (!frame.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || frame.isEmpty()) {
                        frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    }
                    invalidate();
                }
                return true;
            }
        };
        image.setImageBitmap(bitmap);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        Button crop = new Button(this);
        crop.setText(android.R.string.ok);
        crop.setOnClickListener(view -> crop());
        layout.addView(crop);
        setContentView(layout);
    }

    private void crop() {
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always saved as JPEG at quality 100, whatever the options ask for; the library's
            // default output quality is 90.
            Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height())
                    .compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(Uri.fromFile(file), null)));
        finish();
    }

    private void fail(Exception e) {
        setResult(204, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new CropImage.ActivityResult(null, e)));
        finish();
    }
}
