package b.e.a.b.t;

import java.io.Serializable;

/** Stands in for the image picker's image loader setting; this picker needs none. */
public class a_2 implements Serializable {
}
