// Stand-in for com.facebook.ads.NativeAdView (Audience Network): only the template heights.
package com.facebook.ads;

public class NativeAdView {

    public enum Type {
        HEIGHT_100,
        HEIGHT_120
    }
}
