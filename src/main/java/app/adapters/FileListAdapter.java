/*
 * Shows PdfFile entries as rows with name, modified date and size, and reports row taps to an
 * ItemClickListener by adapter position. Rows are bound from the static items list, while files
 * keeps the full list. The constructor points both at the same list. The filter from getFilter
 * searches files, replaces items with the matches and redraws.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.pdf.converter.R;

import app.callbacks.ItemClickListener;
import app.models.PdfFile;
import app.utils.DateFormats;

import java.util.Date;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static, so one list is shared by every FileListAdapter instance; each constructor call and
     * each published filter result overwrites it.
     */
    public static List<PdfFile> items;
    public Context context;
    /**
     * The unfiltered list that each filter pass searches; it is never replaced here.
     */
    public List<PdfFile> files;
    public ItemClickListener listener;

    public FileListAdapter(Context c, List<PdfFile> files, ItemClickListener listener) {
        this.context = c;
        this.files = files;
        this.items = files;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_list, parent, false), this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileListViewHolder vh = (FileListViewHolder) holder;
        // Position indexes items, the filtered list, so row N shows the Nth match and not the Nth
        // file.
        vh.nameView.setText(items.get(position).name);
        vh.dateView.setText(DateFormats.dateFormat.format(new Date(items.get(position).dateModified)));
        vh.sizeView.setText(items.get(position).getSizeText());
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count shrinks while a query is active.
        return items.size();
    }

    public class FileListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public TextView sizeView;

        public FileListViewHolder(@NonNull View itemView, final ItemClickListener listener) {
            super(itemView);
            nameView = itemView.findViewById(androidx.media.R.id.title);
            dateView = itemView.findViewById(R.id.date);
            sizeView = itemView.findViewById(R.id.size);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition can be NO_POSITION (-1) while the row is being removed,
                    // and the listener receives it unchanged.
                    listener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        // A fresh filter is built on each call; it reads files and writes items on this adapter.
        return new FileListFilter(this);
    }
}
