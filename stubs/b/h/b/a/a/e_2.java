// Ads stand-in: the banner size.
package b.h.b.a.a;

public class e_2 {
    // The standard banner size.
    public static final e_2 a = new e_2();
}
