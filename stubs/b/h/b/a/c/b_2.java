// Ads stand-in: wraps an object handed to the ads service.
package b.h.b.a.c;

public class b_2<T> {
    public b_2(T object) {
    }
}
