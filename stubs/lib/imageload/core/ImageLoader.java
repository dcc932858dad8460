package lib.imageload.core;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** Stands in for an image loader: hands on to Glide (with(context).load(path).into(view)). */
public class ImageLoader {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
