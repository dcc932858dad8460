/*
 * Lists selected image paths in a reorderable RecyclerView, where each row has a thumbnail and
 * edit, remove and drag-handle buttons. Edit and remove act on the host, cast to the ImageTopdf
 * activity, through its imagePaths, adapter and selectedPosition members. Edit launches the
 * cropper activity for a result. Dragging goes through an ItemTouchHelper that the owner must
 * assign to itemTouchHelper before a handle is touched.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.Marker;
import app.utils.ItemMoveCallback;

import com.bumptech.glide.Glide;
import com.example.pdf.converter.R;
import com.example.pdf.converter.activities.ImageTopdf;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.util.ArrayList;

public class SelectedImageAdapter extends RecyclerView.Adapter implements ItemMoveCallback.ReorderHost {
    public ArrayList<String> paths;
    public Context context;
    public Marker pickerHost;
    /**
     * The picker must be an ImageTopdf instance, because the button handlers cast it and would
     * throw ClassCastException otherwise.
     */
    public SelectedImageAdapter(Context context, ArrayList<String> paths, Marker picker) {
        this.context=context;
        this.paths=paths;
        this.pickerHost = picker;
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView categoryImage,editButton,closeButton;
        public ImageView swapButton;
        public SelectedViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryImage=itemView.findViewById(R.id.categoryImage);
            editButton=itemView.findViewById(R.id.edit);
            closeButton=itemView.findViewById(R.id.close);
            swapButton=   itemView.findViewById(R.id.swap);
            editButton.setOnClickListener((view)->{
                // Open the cropper for the image at this position
                Marker host = this.getOuter().pickerHost;
                int adapterPosition = this.getAdapterPosition();
                ImageTopdf activity = (ImageTopdf) host;
                // Stored on the activity before launching, so the position is still available when
                // the crop result comes back in a separate callback.
                activity.selectedPosition = adapterPosition;
                // The path is read from the activity's imagePaths by adapter position, so that
                // list and the displayed rows must stay in the same order.
                Uri uri = Uri.fromFile(new File(activity.imagePaths.get(adapterPosition)));
                CropImageOptions options = new CropImageOptions();
                options.validate();
                options.validate();
                Intent intent = new Intent();
                intent.setClass(activity, CropImageActivity.class);
                Bundle bundle = new Bundle();
                // The source and options go into a nested bundle under these keys rather than
                // directly on the intent, and the key strings must match what CropImageActivity
                // reads.
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // The crop result is delivered to the activity's onActivityResult with request
                // code 203.
                activity.startActivityForResult(intent, 203);
            });
            closeButton.setOnClickListener((view)->{
                Marker host = this.getOuter().pickerHost;
                int adapterPosition = this.getAdapterPosition();
                // A second tap before the list is laid out again has no position.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                ImageTopdf activity = (ImageTopdf) host;
                // The removal goes through the activity's list and adapter, and the full refresh
                // rebinds every row so that later positions shift down.
                activity.imagePaths.remove(adapterPosition);
                activity.adapter.notifyDataSetChanged();
                activity.toggleEmptyState();
            });

        }
        /**
         * Gives the lambdas an explicit handle on the enclosing adapter instance.
         */
        SelectedImageAdapter getOuter(){
            return SelectedImageAdapter.this;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_selected_image_grid,parent,false);

        return new SelectedImageAdapter.SelectedViewHolder(view);
    }
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedViewHolder viewHolder=(SelectedViewHolder)holder;
        // The touch listener is set again on every bind, so it always captures the holder that was
        // just bound.
        Glide.with(context).load(paths.get(position)).into(viewHolder.categoryImage);

        // Start a drag whenever the handle view is touched
        viewHolder.swapButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Returning false lets the touch event keep reaching other handlers.
                    itemTouchHelper.startDrag(viewHolder);

                }
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Requires paths to be non-null.
        return paths.size();
    }

    /**
     * Must be set before any drag handle is touched, since the bound touch listener calls
     * startDrag on it.
     */
    public ItemTouchHelper itemTouchHelper;

}
