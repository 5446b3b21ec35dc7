// Stand-in for com.google.android.gms.ads.InterstitialAd (play-services-ads): never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }
}
