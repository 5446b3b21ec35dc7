/*
 * Process-wide singleton that picks the interstitial network. The first getInstance runs initAds,
 * which reads the ControlAds JSON cached in shared preferences (with no cache, AdMob is on and
 * Facebook off), sets the two flags, and starts loading interstitials for the enabled networks. It
 * also fetches fresh settings from the server, which are only cached, so they take effect the next
 * time the singleton is built, for example after OnDestroy clears it. showFullBanner prefers a
 * loaded Facebook ad and otherwise falls back to AdMob, reporting through OnListenerManagerAds.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.app.Activity;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {
    /**
     * Shared instance; OnDestroy sets it to null so the next getInstance reads the cache again.
     */
    public static ManagerAds managerAds = null;
    private final String TAG = "ManagerAds";
    private Activity activity;
    private ControlAds controlAds;

    private boolean isAdmob = false;
    private boolean isFacebook = false;
    /**
     * Only the activity passed on the first call is used; later calls ignore their argument and
     * return the existing instance.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    public static void OnDestroy() {
        managerAds = null;
    }

    public void initAds(Activity activity) {
        this.activity = activity;
        controlAds = new ControlAds();
        controlAds.setAdmob("true");
        controlAds.setFacebook("false");
        // An empty default means nothing is cached, so the built-in defaults stay.
        String jsonControl = SharePrefUtils.getString(AppConst.KEY_SAVE_SETTING_ADS, "");
        if (jsonControl.length() != 0) {
            Gson gson = new Gson();
            controlAds = gson.fromJson(jsonControl, ControlAds.class);
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }

        // parseBoolean returns true only for "true" in any letter case; any other value, or null,
        // turns the network off.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());
        // init Admob
        if (isAdmob) {
            AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/1111111111");
            L.d(TAG, "LOAD FULL SCREEN ADMOB");
        }

        // init Facebook
        if (isFacebook) {
            FacebookAds.getInstance().initInterstitialAd(activity, "");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");
        }
        // Fresh settings are cached for the next start.
        getSettingAdsFromURL(activity);
    }

    public void reloadAds(Activity activity) {
        // Reload Admob
        if (AdmobAds.getInstance().interstitialAd == null || !AdmobAds.getInstance().interstitialAd.isLoaded()) {
            if (isAdmob) {
                AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-0000000000000000/1111111111");
            }
        }
        // Reload Facebook
        if (FacebookAds.getInstance().interstitialAd == null || !FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
            if (isFacebook) {
                FacebookAds.getInstance().initInterstitialAd(activity, "");
            }
        }
    }

    private void getSettingAdsFromURL(Activity activity) {
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName())
                .enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> response) {
                SettingAds settingAds = response.getData();
                // Only the ControlAds part of the response is cached, as JSON in the same key that
                // initAds reads.
                ControlAds controlAds = settingAds.getControlAds();
                Gson gson = new Gson();
                String json = gson.toJson(controlAds);
                SharePrefUtils.putString(AppConst.KEY_SAVE_SETTING_ADS, json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {
        if (isFacebook) {// Facebook is enabled in the ad control settings
            // A ready Facebook ad reports OnCloseAds(true) when it is dismissed. If it is not
            // ready, AdMob is tried instead.
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(true);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    /**
     * With no AdMob interstitial, or one not yet loaded, the listener gets OnCloseAds(false) at
     * once so the caller can go on. Otherwise it gets OnCloseAds(true) after the shown ad closes.
     */
    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        } else if (AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded()) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        } else {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {
                    L.d(TAG, "Show full screen ADMOB");
                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {
                    if (onListenerManagerAds != null) {
                        onListenerManagerAds.OnCloseAds(true);
                    }
                }

                @Override
                public void onAdFailedToLoad() {

                }
            });
        }
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Changes the flag for later reloadAds and showFullBanner calls only; nothing is loaded or
     * cancelled here.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }

    /**
     * isShowAds is true when an interstitial was shown and then closed, and false when none was
     * ready.
     */
    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isShowAds);
    }
}
