package b.e.a.b;

import java.io.Serializable;

/** Stands in for the image picker's save path of camera shots (this picker takes no shots). */
public class o implements Serializable {
    public static final o a = new o("Camera", false);

    public o(String path, boolean isFullPath) {
    }
}
