/*
 * Lists the subfolders of the PDF-to-image output directory, each with its entry count, size text
 * and last-modified date, and lets the user sort, open or multi-select them. onCreate reads the
 * directory through loadFolders into the folders list, and the FolderAdapter shares that list with
 * this activity. Opening a folder starts ImagesActivity for a result, and onActivityResult then
 * updates that folder's count or drops it. A long click starts an ActionMode and sets
 * selectionMode, after which taps go to toggleSelection; the selection list is replaced when a
 * selection starts and ends, so refreshAdapter passes the current lists back to the adapter. The
 * floating button leads to FileListActivity, showing an interstitial ad first when one is loaded.
 */
package com.example.pdf.converter.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.utils.AppHelper;
import app.adapters.FolderAdapter;
import app.listeners.DeleteSelectedFoldersListener;
import app.listeners.NewestFirstComparator;
import app.models.ImageItem;
import app.utils.AdManager;
import app.utils.RecyclerItemTouchListener;
import app.utils.StoragePaths;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.example.pdf.converter.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import soup.neumorphism.NeumorphFloatingActionButton;

public class GeneratedImagesActivity extends AppCompatActivity {

    /**
     * Set in onCreate before loadFolders reads it; being static, it is shared by every instance of
     * this activity.
     */
    public static String generatedFolderPath;
    public LinearLayout noFolderLayout;
    public RecyclerView recyclerView;

    /**
     * Backing list shown by adapter; sorting and onActivityResult change this same list in place,
     * so the adapter must be notified afterwards.
     */
    public ArrayList<ImageItem> folders;
    public FolderAdapter adapter;
    public Menu optionsMenu;

    /**
     * Non-null only while the selection action bar is shown; toggleSelection does nothing when it
     * is null, and onDestroyActionMode sets it back to null.
     */
    public ActionMode actionMode;
    // 1 once a long click has started selecting folders
    public int selectionMode = 0;
    /**
     * True from the first long click until the action mode ends; a further long click while true
     * keeps the current selection instead of starting a new one.
     */
    public boolean selecting = false;
    /**
     * Adapter positions of the selected folders, holding no duplicates because toggleSelection
     * removes a position that is already present.
     */
    public ArrayList<Integer> selectedPositions = new ArrayList<>();
    public Toolbar toolbar;
    public NeumorphFloatingActionButton selectFileFab;
    /**
     * Loaded once in onCreate; the select-file button shows it only when isLoaded() is true.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null && requestCode == 3) {
            String folderPath = intent.getStringExtra("FolderPath");
            int listSize = intent.getIntExtra("listSize", 0);
            ImageItem imageItem = new ImageItem(folderPath);
            if (this.folders.contains(imageItem)) {
                imageItem = this.folders.get(this.folders.indexOf(imageItem));
                // The count is written onto the listed item before the branch, so it is updated
                // even when the folder is then removed.
                imageItem.imageCount = String.valueOf(listSize);
                // A positive count keeps the folder in place; a count of 0, including a missing
                // listSize extra that defaults to 0, removes it. For example, listSize 5 shows 5,
                // while listSize 0 drops the row and may reveal the empty layout.
                if (listSize > 0) {
                    this.folders.set(this.folders.indexOf(imageItem), imageItem);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                this.folders.remove(imageItem);
                this.adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_images);

        // The banner is requested only with a network connection, while the interstitial below is
        // requested either way.
        if (AppHelper.isNetworkConnected(this)) {
            AdManager adManager = AdManager.getInstance();
            RelativeLayout bannerAdContainer = findViewById(R.id.adView);
            adManager.loadBanner(bannerAdContainer, this);
        }
         interstitialAd = new InterstitialAd(this);
         interstitialAd.setAdUnitId(getString(R.string.ads_inter));
         interstitialAd.loadAd(new AdRequest.Builder().build());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        setTitle(getResources().getString(R.string.generated_images));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         // Must be assigned before loadFolders runs a few lines below, because loadFolders reads
         // this field as its base directory.
         generatedFolderPath = StoragePaths.pdfToImageDirectory;
        if (this.actionMode != null) {
             this.actionMode.finish();

        }
        selectFileFab = findViewById(R.id.fabSelectFile);
        this.recyclerView = findViewById(R.id.rvImageList);
        this.noFolderLayout =  findViewById(R.id.llNoFolder);
        // A grid with a single span gives a one-column vertical list.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(),1);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.folders = loadFolders();
        // The adapter receives the same folders and selectedPositions lists, so in-place changes
        // reach it through notifyDataSetChanged alone.
        this.adapter = new FolderAdapter(this, this.folders,selectedPositions);
        this.recyclerView.setAdapter(this.adapter);


        // Shows the no-folder layout when loadFolders found no non-empty subfolder.
        updateEmptyState();
        recyclerView.addOnItemTouchListener( new RecyclerItemTouchListener(getApplicationContext(), recyclerView, new RecyclerItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside selection mode a tap opens the folder; in selection mode it toggles the
                // tapped row, provided selecting is set.
                if ( GeneratedImagesActivity.this.selectionMode != 1) {

                    Intent intent = new Intent(GeneratedImagesActivity.this, ImagesActivity.class);
                    intent.putExtra("Folder_Path",GeneratedImagesActivity.this.folders.get(position).path);
                    intent.putExtra("Folder_Name",GeneratedImagesActivity.this.folders.get(position).name);
                    intent.setFlags(67108864);
                    // Request code 3 is the one onActivityResult checks before applying the
                    // returned image count.
                    startActivityForResult(intent, 3);

                } else if(GeneratedImagesActivity.this.selecting) {
                    toggleSelection(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                selectionMode = 1;
                // The first long click starts a fresh selection list and the action mode, while
                // later long clicks only toggle. actionMode is assigned before toggleSelection
                // runs, which needs it to be non-null to act.
                if (!GeneratedImagesActivity.this.selecting) {
                    GeneratedImagesActivity.this.selectedPositions = new ArrayList<>();
                    GeneratedImagesActivity.this.selecting = true;
                    if (GeneratedImagesActivity.this.actionMode == null) {
                         actionMode = startActionMode(GeneratedImagesActivity.this.actionModeCallback);
                    }
                }
                GeneratedImagesActivity.this.toggleSelection(position);
            }
        }));
        selectFileFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FileListActivity is started directly only when interstitialAd.isLoaded() is false.
                // Otherwise it is started by the AdListener set below, which is registered again
                // on every click.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(GeneratedImagesActivity.this, FileListActivity.class));

                }
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(GeneratedImagesActivity.this, FileListActivity.class));
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar navigation icon set in onCreate.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared sort menu and tints only the settings icon with the app color.
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        MenuItem item = menu.findItem(R.id.action_setting);
        Drawable drawableSetting = DrawableCompat.wrap(item.getIcon());
        DrawableCompat.setTint(drawableSetting, getResources().getColor(R.color.appColor));
        item.setIcon(drawableSetting);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each sort case reorders folders in place and refreshes the adapter, skipping an empty
        // list; the settings item opens SettingsActivity with the Setting extra set to
        // OutputFormat. The super result is returned for every item.
        switch (item.getItemId()) {

            case R.id.nameAescending:
                if (adapter != null && folders.size() > 0) {
                    Collections.sort(folders, ImageItem.ImageItemComparators.byNameAsc);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.nameDescending:
                if (adapter != null && folders.size() > 0) {
                    Collections.sort(folders, ImageItem.ImageItemComparators.byNameDesc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.dateAescending:
                if (adapter != null && folders.size() > 0) {
                    Collections.sort(folders, ImageItem.ImageItemComparators.byDateAsc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.dateDescending:
                if (adapter != null && folders.size() > 0) {
                    Collections.sort(folders, ImageItem.ImageItemComparators.byDateDesc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.sizeAescending:
                if (adapter != null && folders.size() > 0) {
                    Collections.sort(folders, ImageItem.ImageItemComparators.bySizeAsc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.sizeDescending:
                if (adapter != null && folders.size() > 0) {
                    Collections.sort(folders, ImageItem.ImageItemComparators.bySizeDesc);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.action_setting:
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.putExtra("Setting", "OutputFormat");
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    // Total size in bytes of all files below the given folder
    public final long folderSize(java.io.File directory) {
        // Recurses into every subdirectory. An unlistable or empty directory adds 0, and any
        // exception makes that call return 0 rather than a partial total. For example, files of
        // 100 and 200 bytes plus a subfolder holding 50 bytes give 350.
        File[] files = null;

        try {
            files = directory.listFiles();
            if (files != null && files.length != 0) {
                long total = 0;
                for (File file : files) {
                    if (file.isFile()) {
                        total += file.length();
                    } else {
                        total += folderSize(file);
                    }
                }
                return total;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Builds one ImageItem per non-empty subfolder of generatedFolderPath, after sorting the
     * entries with NewestFirstComparator. Each item carries the entry count, formatted size, date,
     * absolute path, path of the first listed child and the raw byte size.
     */
    private ArrayList<ImageItem> loadFolders() {
        ArrayList<ImageItem> folderItems = new ArrayList<>();
        String basePath = generatedFolderPath;
        File[] listFiles = new File(basePath).listFiles();
        if (listFiles != null && listFiles.length > 0) {
            Arrays.sort(listFiles, new NewestFirstComparator(this));
            for (int i = 0; i < listFiles.length; i++) {
                File file = listFiles[i];
                String sizeText;
                double folderSize = folderSize(file.getAbsoluteFile());
                double sizeKb = folderSize / 1024.0d;
                double sizeMb = sizeKb / 1024.0d;
                // MB is used only above exactly 1 MB. For example, 3,145,728 bytes gives 3072 KB
                // and then 3.00 MB, while 1,048,576 bytes gives sizeMb 1.0, which is not above 1,
                // so it shows 1024.00 KB.
                if (sizeMb > 1.0d) {
                    sizeText = new DecimalFormat("0.00").format(sizeMb) + " MB";
                } else {
                    sizeText = String.format("%.2f", sizeKb) + " KB";
                }
                String dateText = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(file.lastModified());
                String path = basePath + "/" + file.getName();
                // Lists the entry again by its rebuilt path to count its children; plain files
                // yield null and empty folders a zero length, and both are skipped.
                File[] childFiles = new File(path).listFiles();

                if (childFiles != null) {

                    if (childFiles.length != 0) {
                        int length = childFiles.length;
                        // childFiles[0] is whatever listFiles returns first, with no sorting
                        // applied.
                        String firstFilePath = basePath + "/" + file.getName() + "/" + childFiles[0].getName();
                        folderItems.add(new ImageItem(null, file.getName(), Integer.toString(length), dateText, file.lastModified(), sizeText, file.getAbsolutePath(), new File(firstFilePath).getAbsolutePath(), (long) folderSize));
                    }

                }

            }
        }
        return folderItems;
    }

    /**
     * Called after any change that can empty or refill folders.
     */
    public void updateEmptyState() {
        this.noFolderLayout.setVisibility(this.folders.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds the position if it is absent and removes it if it is present. remove is given the index
     * found by indexOf, because remove(int) on a list of Integer removes by index, not by value.
     * Emptying the selection finishes the action mode, whose onDestroyActionMode resets all
     * selection state before refreshAdapter runs here.
     */
    public void toggleSelection(int position) {
        if (this.actionMode != null) {
            if (this.selectedPositions.contains(position)) {
                this.selectedPositions.remove(this.selectedPositions.indexOf(Integer.valueOf(position)));
            } else {
                this.selectedPositions.add(Integer.valueOf(position));
            }
            if (this.selectedPositions.size() > 0) {
                this.actionMode.setTitle(this.selectedPositions.size() + " Selected");
            } else {
                this.actionMode.finish();
            }
            refreshAdapter();
        }
    }

    /**
     * Needed because selectedPositions is replaced by new lists on a long click and when the
     * action mode ends; without this the adapter would keep reading the old list.
     */
    public void refreshAdapter() {
        this.adapter.selectedPositions = this.selectedPositions;
        this.adapter.folders = this.folders;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Drives the selection action bar started by onItemLongClick.
     */
    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_menu, menu);
            // The share and get-info entries of the shared action menu are hidden for folders.
            menu.findItem(R.id.action_share).setVisible(false);
            menu.findItem(R.id.action_get_info).setVisible(false);
            GeneratedImagesActivity.this.optionsMenu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_selectall:
                    // Rebuilds the selection as positions 0 to getItemCount()-1, so 4 folders
                    // select 0, 1, 2 and 3; with no items the mode is finished instead.
                    GeneratedImagesActivity.this.selectedPositions.clear();
                    for (int i = 0; i < GeneratedImagesActivity.this.adapter.getItemCount(); i++) {
                        if (GeneratedImagesActivity.this.actionMode != null && !GeneratedImagesActivity.this.selectedPositions.contains(Integer.valueOf(i))) {
                            GeneratedImagesActivity.this.selectedPositions.add(i);
                        }

                    }
                    if (GeneratedImagesActivity.this.selectedPositions.size() > 0) {
                        GeneratedImagesActivity.this.actionMode.setTitle(GeneratedImagesActivity.this.selectedPositions.size() +
                                " Selected");
                    } else {
                        GeneratedImagesActivity.this.actionMode.finish();
                    }
                    GeneratedImagesActivity.this.refreshAdapter();
                    return true;
                case R.id.action_delete:
                    // Deletion is left to DeleteSelectedFoldersListener, which receives this activity
                    // and runs only after the user confirms.
                    new AlertDialog.Builder(GeneratedImagesActivity.this).setTitle("Are you sure you want to delete this Folder?").setPositiveButton(GeneratedImagesActivity.this.getString(R.string.delete), new DeleteSelectedFoldersListener(GeneratedImagesActivity.this)).setNegativeButton(GeneratedImagesActivity.this.getString(R.string.cancel), null).show();
                    return true;
                case R.id.action_cancle:
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clears every selection field and sets selectionMode back to 0, so the next tap opens
            // a folder again; refreshAdapter then gives the adapter the new empty list.
            GeneratedImagesActivity.this.adapter.notifyDataSetChanged();
            GeneratedImagesActivity.this.actionMode = null;
            GeneratedImagesActivity.this.selecting = false;
            GeneratedImagesActivity.this.selectedPositions = new ArrayList<>();
            GeneratedImagesActivity.this.selectionMode = 0;
            GeneratedImagesActivity.this.refreshAdapter();
        }
    };

}
