// Stand-in for Google Mobile Ads (not served by the registry): ads are not rebuilt, so nothing loads.
package com.google.android.gms.ads;

/** Stand-in: an empty ad request. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
