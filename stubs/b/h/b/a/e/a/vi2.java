// Ads stand-in: the initialization status of the settings manager.
package b.h.b.a.e.a;

public class vi2 {
    public vi2(qi2 manager) {
    }
}
