/*
 * Builds the frame-category list: each row shows a cover loaded from its URL and a name chosen by
 * locale, with cover and title heights scaled to the screen height. When the list held more than
 * two categories at construction, position 1 also hosts one native ad, from AdMob or Facebook
 * depending on ManagerAds. That single ad view is kept in a field and moved into whichever row
 * view currently renders position 1.
 */
package com.selravik.grid.picture.collage.frame.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.ManagerAds;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.util.List;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

public class FrameCategoryAdapter extends BaseAdapter {
    private static final String TAG = "FrameCategoryAdapter";

    private Context mContext;
    private List<PhotoFrames> arrData;
    /**
     * Size captured once at construction; the ad rule reads this value, while getCount reads the
     * live list size.
     */
    private int sizeData = 0;
    /**
     * The only ad view this adapter creates, reused across getView calls so recycled rows do not
     * rebuild the ad.
     */
    private View adView;

    public FrameCategoryAdapter(Context mContext, List<PhotoFrames> data) {
        this.mContext = mContext;
        this.arrData = data;
        sizeData = arrData.size();
    }

    @Override
    public int getCount() {
        return arrData.size();
    }

    @Override
    public PhotoFrames getItem(int i) {
        return arrData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_frame_category, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.imageCover = (ImageView) view.findViewById(R.id.image_frame_cover);
            // Multiplying before dividing keeps integer precision; for instance a 1920-pixel-tall
            // screen with constants 300 and 1280 gives 1920*300/1280 = 450 px for the cover, and
            // 450/3 = 150 px for the title layout.
            int coverHeight = ExtraUtils.getDisplayInfo((Activity) mContext).heightPixels
                    * AppConst.FRAME_COVER_HEIGHT / AppConst.SCREEN_ORIGIN_HEIGHT;
            holder.imageCover.getLayoutParams().height = coverHeight;
            holder.tvCateName = (TextView) view.findViewById(R.id.text_category_name);

            holder.layoutAds = (LinearLayout) view.findViewById(R.id.layout_ads_category);

            holder.layoutTitle = (LinearLayout) view.findViewById(R.id.layout_title);
            holder.layoutTitle.getLayoutParams().height = coverHeight / 3;

            view.setTag(holder);
        }

        PhotoFrames item = arrData.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();
        String url = item.getUrlCover();
        L.e("url URL_TO_CATEGORY_COVER = " + url);
        displayFrame(url, holder.imageCover);

        // Any locale other than English, compared after toUpperCase, falls back to getNameVi.
        if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) holder.tvCateName.setText(item.getNameEn());
        else holder.tvCateName.setText(item.getNameVi());

        //setup Ads
        if (sizeData > 2) {
            // Only position 1 can show an ad; without a network connection its ad layout keeps
            // whatever visibility the reused row view already had.
            if (position == 1) {
                if (UtilLib.getInstance().haveNetworkConnection(mContext)) {

                    if (ManagerAds.getInstance((Activity) mContext).isAdmob()) {

                        if (adView == null) {
                            // getDimension returns pixels, so the height is converted back to dp,
                            // the unit AdSize takes.
                            int heightDp = (int) mContext.getResources().getDimension(R.dimen.height_layout_ads_native_activity_photo_frame);
                            heightDp = (int) ExtraUtils.convertPixelsToDp(heightDp, mContext);
                            adView = AdmobAds.getInstance().getNativeExpressAdView((Activity) mContext
                                    , "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdSize(AdSize.FULL_WIDTH, heightDp));
                            holder.layoutAds.addView(adView);
                            L.d(TAG, "ADVIEW IS NEW heightDp = " + heightDp);
                        } else {
                            // A View can have only one parent, so the shared ad view is detached
                            // from its previous row before being added here.
                            L.d(TAG, "ADVIEW != null");
                            ((ViewGroup) adView.getParent()).removeView(adView);
                            holder.layoutAds.addView(adView);
                        }
                    } else {
                        /**
                         * Sử dụng Facebook ads
                         */
                        if (adView == null) {

                            // The Facebook view is built only inside onAdLoaded and added to the
                            // holder captured by this call. Until that happens adView stays null,
                            // so each later call for position 1 registers a listener and requests
                            // a native ad again.
                            FacebookAds.getInstance().setMyNativeAdAdListener(new FacebookAds.MyNativeAdAdListener() {
                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onAdLoaded() {
                                    adView = FacebookAds.getInstance().getRenderNativeAd((Activity) mContext, NativeAdView.Type.HEIGHT_120);
                                    holder.layoutAds.addView(adView);
                                }
                            });
                            FacebookAds.getInstance().initNativeAd((Activity) mContext, "");
                        } else {
                            // Same reattachment as the AdMob branch: the ad view leaves its old
                            // parent before joining this row.
                            L.d(TAG, "ADVIEW != null");
                            ((ViewGroup) adView.getParent()).removeView(adView);
                            holder.layoutAds.addView(adView);
                        }
                    }
                    holder.layoutAds.setVisibility(View.VISIBLE);
                }
            } else {
                // Every other position hides the ad layout, which also clears it on a row view
                // previously used for position 1.
                holder.layoutAds.setVisibility(View.GONE);
            }

        } else {
            holder.layoutAds.setVisibility(View.GONE);
        }
        return view;
    }

    private void displayFrame(String url, ImageView target) {
        ExtraUtils.displayImage(mContext, target, url);
    }

    private static class ViewHolder {
        private ImageView imageCover;
        private TextView tvCateName;
        private LinearLayout layoutTitle;
        private LinearLayout layoutAds; // chứa ads : admob, facebook
    }

}
