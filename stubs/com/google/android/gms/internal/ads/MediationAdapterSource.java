// Ads stand-in: the mediation adapter source handed to the ads service.
package com.google.android.gms.internal.ads;

public class MediationAdapterSource {
}
