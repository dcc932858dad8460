/*
 * Shows FileEntry items as a RecyclerView grid with a thumbnail, a name and a check mark for
 * positions found in a selection list. Item taps go to a listener along with the adapter position.
 * The adapter can also delete an entry's file from disk and then rescan it. Both lists are
 * supplied by the caller, so outside changes appear only after the caller notifies the adapter.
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

import app.callbacks.ItemClickListener;
import app.models.FileEntry;
import app.utils.DateFormats;

import com.bumptech.glide.Glide;
import com.example.pdf.converter.R;

import java.io.File;
import java.util.ArrayList;

public class ImageGridAdapter extends RecyclerView.Adapter {
    /**
     * Holds adapter indexes rather than entries, so a row is marked whenever its current index is
     * in this list.
     */
    public ArrayList<Integer> selectedPositions=new ArrayList<>();
    public ArrayList<FileEntry> items=new ArrayList<>();
    public Context context;
    public ItemClickListener listener;
    /**
     * Scratch fields, overwritten by every bind or delete call.
     */
    public FileEntry currentItem;
    public File currentFile;
    public String currentPath;
    public ImageGridAdapter(Context context, ArrayList<FileEntry> list,ArrayList<Integer> selectedPositions,ItemClickListener listener) {
        this.context=context;
        items =list;
        this.selectedPositions=selectedPositions;
        this.listener=listener;
    }

    public class GridViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView thumbView;
        public ImageView checkView;
        public TextView nameView;
        public GridViewHolder(@NonNull View itemView,ItemClickListener listener) {
            super(itemView);
            thumbView=  itemView.findViewById(R.id.ivThumb);
            checkView=   itemView.findViewById(R.id.ivCheck);
            nameView=   itemView.findViewById(R.id.txtName);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                   // The position can be RecyclerView.NO_POSITION while the item is being removed,
                   // and it is passed on unchanged.
                   listener.onItemClick(view,getAdapterPosition());
                }
            });
        }
    }
    /**
     * The entry is removed only if its file exists and is deleted. No change notification is sent from here.
     */
    public void deleteItem(int pos){
       // Runs outside the try block, so an out-of-range pos throws IndexOutOfBoundsException to
       // the caller.
       currentPath=items.get(pos).path;
       currentFile=new File(currentPath);

        try {
            // Deletion is tried only when the file exists, and the entry stays in the list if
            // either check fails.
            if (currentFile.exists() && currentFile.delete()){
                items.remove(pos);
                // The scan runs after the removal, so a failure here still leaves the entry
                // removed and is only printed.
                DateFormats.scanFile(context,currentFile);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_image,parent,false);
        return new ImageGridAdapter.GridViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GridViewHolder viewHolder=(GridViewHolder)holder;
        currentItem=items.get(position);
        viewHolder.nameView.setText(currentItem.name);
        // Glide loads asynchronously and replaces any earlier request on this recycled view.
        Glide.with(context).load(currentItem.path).into(viewHolder.thumbView);
        boolean isViewSelected = selectedPositions.contains(position);
        // Both branches are needed because recycled holders keep the visibility set by their
        // previous bind.
        viewHolder.checkView.setVisibility(isViewSelected ? View.VISIBLE: View.GONE);
    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }
}
