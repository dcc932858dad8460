// Ads stand-in: the listener told when the ads SDK set-up is complete.
package b.h.b.a.a.t;

public interface c_2 {
}
