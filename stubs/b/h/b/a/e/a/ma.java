// Ads stand-in: the mediation adapter source handed to the ads service.
package b.h.b.a.e.a;

public class ma {
}
