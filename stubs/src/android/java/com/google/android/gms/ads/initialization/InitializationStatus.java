// Stand-in for Google Mobile Ads (not served by the registry): ads are not rebuilt, so nothing loads.
package com.google.android.gms.ads.initialization;

/** Stand-in: the status handed to an initialization listener. */
public interface InitializationStatus {
}
