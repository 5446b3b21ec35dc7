// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads): a size in dp, unused with no ad.
package com.google.android.gms.ads;

public class AdSize {

    /** Width that fills the parent. */
    public static final int FULL_WIDTH = -1;

    public AdSize(int width, int height) {
    }
}
