/*
 * Shows the images of ImagesActivity.imageItems full screen in a swipeable pager that opens at the
 * page index from the launching intent, with delete, file info and share actions in the toolbar
 * menu. The static position field is the shared state: onCreate seeds it from the intent, the page
 * listener updates it on every scroll, and the info and share actions read it to pick their entry
 * from the same list. On back, the launching intent is returned with result code 2 and, when
 * resultFlag is 1 or 2, a "Flag" extra.
 */
package com.example.pdf.converter.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.listeners.DeleteImageListener;
import app.listeners.CancelDialogListener;
import app.adapters.FullImagePagerAdapter;
import app.models.FileEntry;
import app.utils.DateFormats;

import com.example.pdf.converter.R;

import java.io.File;
import java.text.SimpleDateFormat;

public class ViewImageActivity extends AppCompatActivity {

    /**
     * Index into ImagesActivity.imageItems of the page shown; being static, it keeps its value
     * across instances and is readable from other classes.
     */
    public static int position;

    public String fileName;
    public String imageName;
    public File imageFile;
    public ViewPager imagePager;
    public Toolbar toolbar;
    public TextView nameText;
    public TextView positionText;
    public FullImagePagerAdapter imageAdapter;
    /**
     * Copied into the "Flag" result extra on back only when it is 1 or 2; with 0 no extra is
     * added. Nothing in this class changes it.
     */
    public int resultFlag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_image);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // An empty title keeps the toolbar free of text; the image name is shown in nameText
        // instead.
        setTitle("");

        imagePager = (ViewPager) findViewById(R.id.vpImage);
        nameText = (TextView) findViewById(R.id.txtName);
        positionText = (TextView) findViewById(R.id.txtPosition);
        // Without extras, position keeps its earlier static value and both names stay null, so
        // nameText is cleared and imageFile is not built.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Intent intent = getIntent();
            position = intent.getExtras().getInt("Position");
            fileName = intent.getStringExtra("File_name");
            imageName = intent.getStringExtra("Image_name");
        }
        nameText.setText(imageName);
        if (fileName != null) {
            imageFile = new File(fileName);
        }
        // The pager and the menu actions both index the same static list with position, so they
        // point at the same entry only while that list is unchanged.
        imageAdapter = new FullImagePagerAdapter(this, ImagesActivity.imageItems);
        imagePager.setAdapter(imageAdapter);
        imagePager.setCurrentItem(position);

        imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The counter and name are set from this scroll callback, using the first visible
                // page. For example, on page index 2 of 5 pages the counter reads "3/5".
                position = i;
                if (imagePager != null) {
                    int count = imagePager.getAdapter().getCount();
                    positionText.setText(String.format("%d/%d", i + 1, count));
                    nameText.setText(ImagesActivity.imageItems.get(i).name);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.action_menu, menu);

        // The a_More entry of the shared action menu is hidden on this screen.
        menu.findItem(R.id.a_More).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_delete) {

            // The delete button hands the work to DeleteImageListener with this activity; the
            // cancel button has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(ViewImageActivity.this)
                    .setTitle("Are you sure you want to delete this Image?")
                    .setPositiveButton(getString(R.string.delete), new DeleteImageListener(ViewImageActivity.this))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();

            return true;
        }

        if (id == R.id.action_get_info) {
            final Dialog dialog = new Dialog(ViewImageActivity.this);
            dialog.setContentView(R.layout.file_info_dialog);
            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.colorTransparent));
            TextView tv_path = (TextView) dialog.findViewById(R.id.path);
            TextView tv_last_modified = (TextView) dialog.findViewById(R.id.lastmodified);
            TextView tv_size = (TextView) dialog.findViewById(R.id.size);
            LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.ok);
            // Uses the static position, so the info describes the page the pager last reported.
            FileEntry rowItem = ImagesActivity.imageItems.get(position);
            TextView tv_filename = (TextView) dialog.findViewById(R.id.name);
            tv_filename.setText(rowItem.name);
            tv_path.setText(rowItem.path);
            File file = new File(rowItem.path);
            // File.lastModified and File.length return 0 for a missing file, so such an entry
            // shows the epoch date and a zero size.
            tv_last_modified.setText(new SimpleDateFormat("MM/dd/yyyy").format(file.lastModified()));
            tv_size.setText(DateFormats.formatFileSize(file.length()));
            ok.setOnClickListener(new CancelDialogListener(ViewImageActivity.this, dialog));
            // Back and outside taps do not close the dialog, so the ok view's CancelDialogListener
            // is the way out.
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }

        if (id == R.id.action_share) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            // Lets the app picked in the chooser read the content URI passed below.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FileEntry rowItem = ImagesActivity.imageItems.get(position);
            File file = new File(rowItem.path);
            Uri uri;
            // API 24 and above gets a content URI from the FileProvider registered under the
            // package name plus ".provider"; API 23 and below passes a plain file URI.
            if (Build.VERSION.SDK_INT > 23) {
                uri = FileProvider.getUriForFile(ViewImageActivity.this, getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(shareIntent, "Share image using"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The launching intent is reused as the result data, so its own extras go back along with
        // any flag.
        Intent intent = getIntent();
        if (resultFlag == 2) {
            intent.putExtra("Flag",2);
        }
        else if (resultFlag == 1) {
            intent.putExtra("Flag",1);
        }
        // The result code is 2 whatever the flag is.
        setResult(2,intent);
        finish();
        super.onBackPressed();
    }
}
