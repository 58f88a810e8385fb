// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the banner sizes the
// app names; see README.
package com.google.android.gms.ads;

public class AdSize {
    /** A full-width banner, 50 dp high as on a phone. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
