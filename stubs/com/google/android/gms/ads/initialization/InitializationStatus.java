// Ads stand-in: the ads SDK's initialization status, as the settings manager holds it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
