package b.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Stands in for an image loader (d(context).j(path).y(view)): hands on to Glide. */
public class b_2 {
    private final Context context;
    private String path;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 d(Context context) {
        return new b_2(context);
    }

    public b_2 j(String path) {
        this.path = path;
        return this;
    }

    public void y(ImageView view) {
        Glide.with(context).load(path).into(view);
    }
}
