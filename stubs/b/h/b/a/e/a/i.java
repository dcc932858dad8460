// Ads stand-in: one ads SDK flag with its value.
package b.h.b.a.e.a;

public class i<T> {
    public final T value;

    public i(T value) {
        this.value = value;
    }
}
