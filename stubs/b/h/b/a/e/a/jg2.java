// Ads stand-in: the ads SDK registry; its flag reader g is the registry itself.
package b.h.b.a.e.a;

public class jg2 {
    public static final jg2 a = new jg2();
    public final jg2 g = this;

    // Reads a flag's value.
    public <T> T a(i<T> flag) {
        return flag.value;
    }
}
