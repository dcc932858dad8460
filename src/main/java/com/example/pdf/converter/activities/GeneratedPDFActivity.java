/*
 * Lists the PDF files found in the image-to-PDF output directory, newest first, and lets the user
 * re-sort them from the shared sort menu. onCreate creates an empty pdfFiles list, gives that same
 * list to SelectableFileAdapter, shows the progress bar and starts a PdfFileLoader with this
 * activity as its FilesLoadedListener. onFilesLoaded then hides the progress bar, fills and sorts
 * the list, refreshes the adapter and shows or hides the empty layout.
 */
package com.example.pdf.converter.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SelectableFileAdapter;
import app.callbacks.FilesLoadedListener;
import app.callbacks.Flag;
import app.models.PdfFile;
import app.utils.AdManager;
import app.utils.AppHelper;
import app.utils.PdfFileLoader;
import app.utils.StoragePaths;

import com.example.pdf.converter.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GeneratedPDFActivity extends AppCompatActivity implements FilesLoadedListener, Flag {

    public SelectableFileAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout emptyLayout;
    /**
     * Created in onCreate before the adapter, which holds this same list; it is only added to and
     * sorted in place, never replaced.
     */
    public List<PdfFile> pdfFiles;
    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generated_pdf);
        if (AppHelper.isNetworkConnected(this)) {
            AdManager adManager = AdManager.getInstance();
            RelativeLayout bannerAdContainer = findViewById(R.id.adView);
            adManager.loadBanner(bannerAdContainer, this);
        }
        this.recyclerView = findViewById(R.id.recyclerView);
        this.progressBar = findViewById(R.id.progressbar);
        this.emptyLayout = findViewById(R.id.centerlayout);
        this.toolbar = findViewById(R.id.toolbar);
        this.pdfFiles = new ArrayList<>();
       setSupportActionBar(this.toolbar);
        // The title is hidden, and the toolbar shows an up arrow that onSupportNavigateUp handles.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new SelectableFileAdapter(this, this.pdfFiles, this);
        this.recyclerView.setAdapter(this.adapter);
        this.progressBar.setVisibility(View.VISIBLE);
        // Results arrive through onFilesLoaded; until then the progress bar stays visible and the
        // list stays empty.
        new PdfFileLoader(getApplicationContext(), this, StoragePaths.imageToPdfDirectory).execute();
    }

    @Override
    public void onFilesLoaded(List<PdfFile> list) {
        this.progressBar.setVisibility(View.GONE);
        if (this.pdfFiles != null) {
            this.pdfFiles.addAll(list);
            Collections.sort(this.pdfFiles, PdfFile.PdfFileComparators.byDateDesc);
            this.adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.sort_menu, menu);
        // The settings entry of the shared sort menu is hidden on this screen.
        menu.findItem(R.id.action_setting).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each case sorts pdfFiles in place with the matching PdfFile comparator and refreshes the
        // adapter, skipping an empty list; the super result is returned for every item.
        switch (item.getItemId()) {
            case R.id.nameAescending:
                if (adapter != null && pdfFiles.size() > 0) {
                    Collections.sort(pdfFiles, PdfFile.PdfFileComparators.byNameAsc);
                    adapter.notifyDataSetChanged();
                }
                break;

            case R.id.nameDescending:
                if (adapter != null && pdfFiles.size() > 0) {
                    Collections.sort(pdfFiles, PdfFile.PdfFileComparators.byNameDesc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.dateAescending:
                if (adapter != null && pdfFiles.size() > 0) {
                    Collections.sort(pdfFiles, PdfFile.PdfFileComparators.byDateAsc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.dateDescending:
                if (adapter != null && pdfFiles.size() > 0) {
                    Collections.sort(pdfFiles, PdfFile.PdfFileComparators.byDateDesc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.sizeAescending:
                if (adapter != null && pdfFiles.size() > 0) {
                    Collections.sort(pdfFiles, PdfFile.PdfFileComparators.bySizeAsc);
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.sizeDescending:
                if (adapter != null && pdfFiles.size() > 0) {
                    Collections.sort(pdfFiles, PdfFile.PdfFileComparators.bySizeDesc);
                    adapter.notifyDataSetChanged();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }



    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like the back button before the default handling runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void updateEmptyState() {
        // Shows the empty layout when no PDF was loaded.
        this.emptyLayout.setVisibility(this.pdfFiles.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
