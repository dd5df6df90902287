// Stand-in for Google Mobile Ads (not served by the registry): ads are not rebuilt, so nothing loads.
package com.google.android.gms.ads;

/** Stand-in: the banner size. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
