/*
 * Lists image folders as cards showing a thumbnail, name, image count, size and date, and can
 * delete a folder from disk. The caller owns the selectedPositions list of row indexes.
 * onBindViewHolder only reads it to shade selected cards. deleteFolder removes the files inside a
 * folder, drops each removed file from the media store, then deletes the folder and its list
 * entry.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.pdf.converter.R;

import app.models.ImageItem;
import app.utils.DateFormats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import soup.neumorphism.NeumorphCardView;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * Scratch fields overwritten by each deleteFolder call; they keep the last folder handled.
     */
    public File folderFile;
    public String folderPath;
    /**
     * Reset on every bind, so it holds whichever row was bound most recently, not a chosen folder.
     */
    public ImageItem currentFolder;
    public Context context;
    public ArrayList<ImageItem> folders;
    /**
     * Row indexes, not items, supplied and updated by the caller; the adapter only checks
     * membership.
     */
    public ArrayList<Integer> selectedPositions;

    public FolderAdapter(Context c, ArrayList<ImageItem> folders, ArrayList<Integer> selectedPositions) {
        this.context = c;
        this.folders = folders;
        this.selectedPositions = selectedPositions;
    }

    /**
     * A path that is not a directory is only dropped from the list and the disk is left alone. Any
     * failure is printed and rethrown as IllegalStateException, and the list entry then stays. The
     * adapter is not notified here, so the caller must refresh the view.
     */
    public void deleteFolder(int position) {
        folderPath = folders.get(position).path;
        folderFile = new File(folderPath);
        try {
            if (folderFile.isDirectory()) {
                String[] children = folderFile.list();
                // Only direct children are visited; a child that is itself a non-empty folder
                // cannot be deleted and then blocks the folder delete.
                for (String filename : children) {
                    File fileToDelete = new File(folderFile, filename);
                    // Only files actually deleted are removed from the media store; the exists
                    // check skips entries gone since list() ran.
                    if (fileToDelete.exists() && fileToDelete.delete()) {
                        DateFormats.removeFromMediaStore(context, fileToDelete);
                    }
                }
                // A subfolder or a failed delete keeps the folder, and the caller is told.
                if (!folderFile.delete()) {
                    throw new IOException("could not delete " + folderFile);
                }
                DateFormats.removeFromMediaStore(context, folderFile);
            }
            // Runs only after the disk work succeeds, so a thrown failure leaves the entry in the
            // list.
            folders.remove(position);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Wrapping the checked IOException lets deleteFolder declare no throws clause; the
            // trace is printed before rethrowing.
            throw new IllegalStateException(ex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FolderViewHolder vh = (FolderViewHolder) holder;
        currentFolder = folders.get(position);

        // Glide loads the thumbnail path asynchronously into the row image.
        Glide.with(context).load(currentFolder.thumbnailPath).into(vh.thumbnail);
        vh.nameView.setText(currentFolder.name);
        // The count text is the image count followed by a line break and "Images".
        vh.countView.setText(currentFolder.imageCount + "\nImages");
        vh.sizeView.setText(currentFolder.sizeText);
        vh.dateView.setText(currentFolder.dateText);

        // Position is boxed to Integer, so this matches stored indexes by value.
        if (selectedPositions.contains(position)) {
            // Both branches set pressed state and colour because recycled holders keep whatever
            // the previous row set.
            vh.card.setPressed(true);
            vh.card.setBackgroundColor(context.getResources().getColor(R.color.materialSecond));
        } else {
            vh.card.setPressed(false);
            vh.card.setBackgroundColor(context.getResources().getColor(R.color.material));
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public NeumorphCardView card;
        public ImageView thumbnail;
        public TextView nameView;
        public TextView sizeView;
        public TextView dateView;
        public TextView countView;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.rlMain);
            thumbnail = itemView.findViewById(R.id.ivThumb);
            nameView = itemView.findViewById(R.id.txtName);
            sizeView = itemView.findViewById(R.id.txtSize);
            dateView = itemView.findViewById(R.id.txtDate);
            countView = itemView.findViewById(R.id.txtCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
