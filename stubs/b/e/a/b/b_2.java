package b.e.a.b;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/** Stands in for the image picker's config; it travels as an intent extra to ImagePickerActivity. */
public class b_2 implements Serializable {
    /** Return mode. */
    public int a;
    /** Save path of camera shots. */
    public o b_4;
    public int c;
    /** Label of the done action. */
    public String d;
    /** Files shown as already ticked, or null. */
    public ArrayList<File> e;
    public boolean f_2;
    public String g;
    public b.e.a.b.t.a_2 h;
    /** Title of the picker. */
    public String i;
    public boolean k;
    public String l;
    /** Most images that may be ticked. */
    public int m;
    /** Mode: 1 ticks one image, 2 ticks many. */
    public int n;
    public ArrayList<File> p;
    public boolean q;
    public int r;
}
