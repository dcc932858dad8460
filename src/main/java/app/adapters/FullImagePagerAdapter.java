/*
 * Supplies one zoomable full-screen page per FileEntry to a ViewPager. Each page inflates a layout
 * and loads the entry's path as a URI into a subsampling image view. It is added to the container
 * when created and removed again when the pager destroys it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.models.FileEntry;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.pdf.converter.R;

import java.util.ArrayList;

public class FullImagePagerAdapter extends PagerAdapter {
    /**
     * May be null, in which case getCount reports zero pages.
     */
    public ArrayList<FileEntry> items;
    public Context context;
    /**
     * Holds the entry of the most recently built page, which can be a neighbour of the visible one
     * because the pager also builds adjacent pages.
     */
    public FileEntry currentItem;

    public FullImagePagerAdapter(Context context, ArrayList<FileEntry> entries) {
        this.context=context;
        items=entries;
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their root view, since instantiateItem returns the inflated view
        // itself as the key object.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Not attached on inflate because the view is added to the container explicitly below.
        View itemView = inflater.inflate(R.layout.item_full_imageview, container, false);
        SubsamplingScaleImageView imageView = itemView.findViewById(R.id.ivImage);
        currentItem=items.get(position);
        imageView.setImage(ImageSource.uri(currentItem.path));
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the root view returned by instantiateItem.
        container.removeView((View) object);
    }
}
