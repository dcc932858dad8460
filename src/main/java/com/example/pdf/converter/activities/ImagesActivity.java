/*
 * Shows the image files (jpg, jpeg, png) of one folder in a two-column grid, sorted by a date
 * comparator, and lets the user open, select, delete or share them. The folder path and name come
 * from the launching intent. onCreate scans the folder, fills the static imageItems list and adds
 * a touch listener. A long press starts an ActionMode, and while it runs, taps toggle positions in
 * selectedPositions, which the mode callback reads for select-all and share. Results from the
 * image viewer set hasChanged, which makes onBackPressed return the item count and folder path to
 * the caller.
 */
package com.example.pdf.converter.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ImageGridAdapter;
import app.callbacks.ItemClickListener;
import app.listeners.DeleteSelectedImagesListener;
import app.listeners.ItemDateComparator;
import app.models.FileEntry;
import app.utils.AdManager;
import app.utils.AppHelper;
import app.utils.DateFormats;
import app.utils.RecyclerItemTouchListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.example.pdf.converter.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class ImagesActivity extends AppCompatActivity implements ItemClickListener {
    public String folderPath;
    public String folderName;
    /**
     * Static, so every instance of this activity shares one list; each onCreate replaces it with a
     * new empty list before scanning.
     */
    public static ArrayList<FileEntry> imageItems;
    /**
     * Set once the viewer returns a result that carries data; only then does onBackPressed set a
     * result for the caller.
     */
    public boolean hasChanged = false;
    /**
     * 1 from the first long press until the action mode is destroyed, 0 otherwise; a plain tap
     * opens the viewer unless this is 1.
     */
    public int selectionState = 0;
    public RecyclerView imageList;
    public ImageGridAdapter imageAdapter;
    public TextView titleText;
    public TextView pathText;
    public boolean actionModeActive = false;
    public ActionMode actionMode;
    public Toolbar toolbar;
    public Menu actionMenu;
    /**
     * Indexes into imageItems chosen in action mode. The adapter holds a reference to a list, so
     * each time this field is reassigned, refreshAdapter must run to give the adapter the new
     * list.
     */
    public ArrayList<Integer> selectedPositions;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);

        // The banner is loaded only with a network connection, while the interstitial request
        // below is made either way.
        if (AppHelper.isNetworkConnected(ImagesActivity.this)) {
            AdManager.getInstance().loadBanner((RelativeLayout) findViewById(R.id.adView), this);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ads_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.imageList = findViewById(R.id.rvImageList);
        titleText = (TextView) findViewById(R.id.txtTitle);
        pathText = (TextView) findViewById(R.id.txtPath);
        Intent intent = getIntent();
        this.folderPath = intent.getStringExtra("Folder_Path");
        this.folderName = intent.getStringExtra("Folder_Name");
        titleText.setText(folderName);
        pathText.setText(folderPath);
        selectedPositions = new ArrayList<>();
        imageItems = new ArrayList<>();
        imageList.setLayoutManager(new GridLayoutManager(this, 2));
        String path = folderPath;
        try {
            // listFiles returns null for a path that is missing or not a directory. Null or empty
            // both call finish, but onCreate still runs to the end and builds an empty adapter.
            File[] listFile = new File(path).listFiles();
            if (listFile != null && listFile.length > 0) {
                for (File file : listFile) {
                    String absolutePath = file.getAbsolutePath();
                    // The extension is the text after the last dot of the absolute path,
                    // lowercased, so "photo.JPG" matches. A name without a dot in a folder "a.b"
                    // yields "b/photo" and is skipped.
                    if (Arrays.asList("jpg", "jpeg", "png").contains(absolutePath.substring(absolutePath.lastIndexOf(".") + 1).toLowerCase(Locale.getDefault()))) {
                        imageItems.add(new FileEntry(file.getName(), file.getAbsolutePath(), file.lastModified()));
                    }
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sorting happens before the adapter is built, so grid positions equal imageItems indexes,
        // which the share action relies on.
        Collections.sort(imageItems, new ItemDateComparator(this));
        imageAdapter = new ImageGridAdapter(this, imageItems, selectedPositions, this);
        imageList.setAdapter(imageAdapter);
        imageList.addOnItemTouchListener(new RecyclerItemTouchListener(this, imageList, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Outside selection state, a tap opens ViewImageActivity with the folder name, the
                // folder path and the tapped index. Its result arrives in onActivityResult under
                // request code 2.
                if (ImagesActivity.this.selectionState != 1) {
                    Intent intent = new Intent(ImagesActivity.this, ViewImageActivity.class);
                    intent.putExtra("Image_name", ImagesActivity.this.folderName);
                    intent.putExtra("File_name", ImagesActivity.this.folderPath);
                    intent.putExtra("Position", i);
                    intent.setFlags(67108864);
                    ImagesActivity.this.startActivityForResult(intent, 2);
                } else if (ImagesActivity.this.actionModeActive) {
                    ImagesActivity.this.toggleSelection(i);
                }
            }

            @Override
            public void onItemLongClick(View view, int i) {
                // Every long press enters selection state. Only the first one, while no mode is
                // active, resets the list and starts the mode; later ones just toggle the pressed
                // item.
                ImagesActivity.this.selectionState = 1;
                if (!ImagesActivity.this.actionModeActive) {
                    selectedPositions = new ArrayList<>();
                    ImagesActivity.this.actionModeActive = true;
                    if (ImagesActivity.this.actionMode == null) {
                        // startActionMode runs actionModeCallback.onCreateActionMode. Storing the
                        // returned mode matters because toggleSelection does nothing while
                        // actionMode is null.
                        actionMode = ImagesActivity.this.startActionMode(actionModeCallback);
                    }
                }
                ImagesActivity.this.toggleSelection(i);
            }
        }));
    }

    @Override
    public void onItemClick(View view, int position) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startActivity(new Intent(this, ViewImageActivity.class));
        }
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(new Intent(ImagesActivity.this, ViewImageActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 2 with a data intent counts; a result without an intent leaves
        // hasChanged untouched.
        if (requestCode == 2 && intent != null) {
            hasChanged = true;
            // Missing "Flag" reads as 0. Flag 2 refreshes the grid and returns while items remain,
            // but falls through to close the screen when none are left. Flag 1 removes the folder
            // and its media-store entry, then closes. Any other value returns.
            int flag = intent.getExtras().getInt("Flag", 0);
            if (flag == 2) {
                imageAdapter.notifyDataSetChanged();
                if (imageAdapter.getItemCount() != 0) {
                    return;
                }
            } else if (flag != 1) {
                return;
            } else {
                File file = new File(folderPath);
                if (file.exists()) {
                    // File.delete removes a directory only when it is empty, and it returns false
                    // instead of throwing.
                    file.delete();
                    DateFormats.removeFromMediaStore(this, file);
                }
            }
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Result code 3 carries the current item count and the folder path. Without a change no
        // result is set, and the caller sees the default cancel.
        if (hasChanged) {
            Intent intent = new Intent();
            intent.putExtra("listSize", imageItems.size());
            intent.putExtra("FolderPath", folderPath);
            setResult(3, intent);
        }
        finish();
    }

    /**
     * Adds the position if it is absent and removes it if present, then retitles the mode. For
     * example, with [0, 3] selected, toggling 3 leaves [0] and the title "1 Selected". Removing
     * the last one finishes the mode, and onDestroyActionMode then resets everything.
     */
    public void toggleSelection(int i) {
        if (this.actionMode != null) {
            if (selectedPositions.contains(i)) {
                // The value's index is looked up first because remove(i) with an int argument
                // would remove the element at index i, not the value i.
                selectedPositions.remove(selectedPositions.indexOf(i));
            } else {
                selectedPositions.add(i);
            }
            if (selectedPositions.size() > 0) {
                this.actionMode.setTitle(selectedPositions.size() + " Selected");
            } else {
                this.actionMode.finish();
            }
            refreshAdapter();
        }
    }

    public void refreshAdapter() {
        this.imageAdapter.selectedPositions = selectedPositions;
        this.imageAdapter.notifyDataSetChanged();
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_menu_dark, menu);
            // The get-info item is hidden on this screen; the menu is kept in actionMenu.
            menu.findItem(R.id.action_get_info).setVisible(false);
            actionMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_delete:
                    try {
                        // The positive button runs DeleteSelectedImagesListener with this
                        // activity; cancel passes a null listener, so it only closes the dialog.
                        new AlertDialog.Builder(ImagesActivity.this).setTitle("Are you sure you want to delete this Image?").setPositiveButton(ImagesActivity.this.getString(R.string.delete), new DeleteSelectedImagesListener(ImagesActivity.this)).setNegativeButton(ImagesActivity.this.getString(R.string.cancel), null).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case R.id.action_cancle:
                    mode.finish();
                    return true;
                case R.id.action_selectall:
                    // Select all rebuilds the list as 0 to count-1. With 5 items that gives [0..4]
                    // and "5 Selected"; with 0 items the mode is finished instead.
                    selectedPositions.clear();
                    for (int i = 0; i < imageAdapter.getItemCount(); i++) {
                        if (actionMode != null && !selectedPositions.contains(i)) {
                            selectedPositions.add(i);
                        }
                    }
                    if (selectedPositions.size() > 0) {
                        actionMode.setTitle(selectedPositions.size() + " Selected");
                    } else {
                        actionMode.finish();
                    }
                    refreshAdapter();
                    return true;
                case R.id.action_share:
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < selectedPositions.size(); i++) {
                        // Each selected position is used directly as an imageItems index, so it
                        // must match the adapter's order.
                        File file = new File(imageItems.get(selectedPositions.get(i)).path);
                        // From API 24 on, files are shared through FileProvider content URIs. The
                        // authority must equal the package name plus ".provider".
                        if (Build.VERSION.SDK_INT > 23) {
                            uris.add(FileProvider.getUriForFile(ImagesActivity.this, ImagesActivity.this.getPackageName() + ".provider", file));
                        } else {
                            // Up to API 23 a plain file URI is sent.
                            uris.add(Uri.fromFile(file));
                        }
                    }
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        // Receivers can read the content URIs.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        ImagesActivity.this.startActivity(Intent.createChooser(intent, "Share Images...."));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Puts the screen back in tap-to-open state. It needs the new empty list passed to the
            // adapter by refreshAdapter, or the old checks would still be drawn.
            imageAdapter.notifyDataSetChanged();
            actionMode = null;
            actionModeActive = false;
            selectedPositions = new ArrayList<>();
            selectionState = 0;
            refreshAdapter();
        }

    };
}
