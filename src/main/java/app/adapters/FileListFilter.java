package app.adapters;

import android.widget.Filter;

import app.models.PdfFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring filter over the adapter's full files list.
 */
public class FileListFilter extends Filter {
    public final FileListAdapter adapter;

    public FileListFilter(FileListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String query = constraint.toString();
        // Runs on a background thread, so the list the rows are bound from is left to
        // publishResults.
        List<PdfFile> filtered;
        if (query.isEmpty()) {
            // An empty query restores the full list.
            filtered = adapter.files;
        } else {
            List<PdfFile> newItemlist = new ArrayList<>();
            for (PdfFile item : adapter.files) {
                // The equality test is covered by contains. Example: query "Rep" matches "Monthly
                // report.pdf".
                if (item.name.toLowerCase().equalsIgnoreCase(query) || item.name.toLowerCase().contains(query.toLowerCase())) {
                    newItemlist.add(item);
                }
            }
            filtered = newItemlist;
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // Swaps the list on the UI thread and redraws.
        adapter.items = (List<PdfFile>) results.values;
        adapter.notifyDataSetChanged();
    }
}
