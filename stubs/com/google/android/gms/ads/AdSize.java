// Stand-in for com.google.android.gms.ads.AdSize (play-services-ads): a size in dp.
package com.google.android.gms.ads;

public class AdSize {

    /** Width that fills the parent. */
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
