// Stand-in for com.google.android.gms.ads.MobileAds (play-services-ads): no ads, nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // no ad SDK
    }
}
