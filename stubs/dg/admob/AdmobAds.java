// Stand-in for dg.admob.AdmobAds, the maker's AdMob wrapper: no ad is ever loaded and no ad view
// is added, so callers go on as with no ad.
package dg.admob;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {

    public interface MyInterstitialAdListener {
        void onAdLoaded();

        void onAdOpened();

        void onAdLeftApplication();

        void onAdClosed();

        void onAdFailedToLoad();
    }

    private static AdmobAds instance;

    public InterstitialAd interstitialAd;
    private boolean isShow;

    public static AdmobAds getInstance() {
        if (instance == null) instance = new AdmobAds();
        return instance;
    }

    /** Makes a new interstitial; it never loads. */
    public void iniInterstitialAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd(activity);
    }

    /** Nothing is loaded, so the listener is told the load failed. */
    public void showInterstitialAd(MyInterstitialAdListener listener) {
        if (listener != null) listener.onAdFailedToLoad();
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    /** Banner: no ad view is added. */
    public void addAdView_For_LayoutView(Activity activity, LinearLayout layout, String adUnitId, boolean isShow) {
    }

    /** Banner: no ad view is added. */
    public void addAdView_For_LayoutView(Activity activity, int layoutId, String adUnitId, boolean isShow) {
    }

    /** An empty, gone view where the native ad would be, since the caller adds the result. */
    public View getNativeExpressAdView(Activity activity, String adUnitId, AdSize adSize) {
        View view = new View(activity);
        view.setVisibility(View.GONE);
        return view;
    }

    public void onDestroyAdView() {
    }
}
