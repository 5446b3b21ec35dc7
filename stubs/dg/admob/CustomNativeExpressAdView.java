// Stand-in for dg.admob.CustomNativeExpressAdView, the maker's AdMob native wrapper: no ad view is
// added.
package dg.admob;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

public class CustomNativeExpressAdView {

    public static void addNativeExpressAdViewForLayoutAds(Activity activity, String adUnitId, AdSize adSize, LinearLayout layoutAds) {
    }
}
