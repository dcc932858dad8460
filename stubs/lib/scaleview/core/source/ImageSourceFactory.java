package lib.scaleview.core.source;

import com.davemorrissey.labs.subscaleview.ImageSource;

/** Stands in for a factory of scale-view image sources: hands on to subsampling-scale-image-view. */
public class ImageSourceFactory {
    public static ImageSource uri(String uri) {
        return ImageSource.uri(uri);
    }
}
