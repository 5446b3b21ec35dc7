// Stand-in for dg.facebook.FacebookAds, the maker's Audience Network wrapper: no ad is ever loaded
// and no ad view is added. Loads that would report back end in onError (posted to the main
// thread), so callers fall back as with a failed ad.
package dg.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdView;

public class FacebookAds {

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyAdViewAdListener {
        void onAdClicked();

        void onError();

        void onAdLoaded();
    }

    public interface MyNativeAdAdListener {
        void onAdClicked();

        void onError();

        void onAdLoaded();
    }

    private static FacebookAds instance;

    public InterstitialAd interstitialAd;
    private MyInterstitialAdListener myInterstitialAdListener;
    private MyAdViewAdListener myAdViewAdListener;
    private MyNativeAdAdListener myNativeAdAdListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static FacebookAds getInstance() {
        if (instance == null) instance = new FacebookAds();
        return instance;
    }

    /** Makes a new interstitial; it never loads. */
    public void initInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        myInterstitialAdListener = listener;
    }

    /** Nothing is loaded: the listener gets onError. */
    public void showInterstitialAd() {
        if (myInterstitialAdListener != null) myInterstitialAdListener.onError();
    }

    public void setMyAdViewAdListener(MyAdViewAdListener listener) {
        myAdViewAdListener = listener;
    }

    /** Banner: no ad view is added; the banner listener gets onError. */
    public void addAdView_For_LayoutView(Activity activity, int layoutId, View root, String placementId) {
        final MyAdViewAdListener listener = myAdViewAdListener;
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }

    public void addAdView_For_LayoutView(Activity activity, int layoutId, String placementId) {
        addAdView_For_LayoutView(activity, layoutId, null, placementId);
    }

    /** Native ad in a layout: no ad view is added. */
    public void addNewNativeAdForLayoutAds(Activity activity, String placementId, NativeAdView.Type type, LinearLayout layoutAds) {
    }

    public void setMyNativeAdAdListener(MyNativeAdAdListener listener) {
        myNativeAdAdListener = listener;
    }

    /** Nothing loads: the native listener gets onError. */
    public void initNativeAd(Activity activity, String placementId) {
        final MyNativeAdAdListener listener = myNativeAdAdListener;
        if (listener != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
        }
    }

    /** An empty, gone view where the native ad would be, since the caller adds the result. */
    public View getRenderNativeAd(Activity activity, NativeAdView.Type type) {
        View view = new View(activity);
        view.setVisibility(View.GONE);
        return view;
    }

    public void onDestroyAdView() {
    }
}
