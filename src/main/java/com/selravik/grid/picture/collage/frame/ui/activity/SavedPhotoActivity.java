/*
 * Shows a photo that has just been saved, under a bar with share, set-as-wallpaper, rate and back
 * actions, and a native ad area below it. onCreate inflates the layout, binds the view fields,
 * reads the photo path from the launching intent and wires the touch listeners. Share, wallpaper
 * and rate taps go to OnCustomClick, which hands them to onClick, and onClick picks the action by
 * view id. The stored path is the single state that showPhoto, shareImage and setPhotoWallpaper
 * all read.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.livewallpaper.MainLiveWallpaperService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;

public class SavedPhotoActivity extends BaseActivity implements
        View.OnClickListener,OnCustomClickListener {

    private static final int FOOTER_ORIGIN_HEIGHT = 133;

    private static final int ICON_ORIGIN_HEIGHT = 117;
    private static final int ICON_ORIGIN_WIDTH = 139;
    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    @Bind(R.id.text_save_path)
    TextView textPhotoPath;

    @Bind(R.id.image_back)
    ImageView buttonBackHome;

    @Bind(R.id.image_right_ads)
    ImageView buttonTopAds;

    @Bind(R.id.view_shadow_top_common)
    View viewShadowTop;

    @Bind(R.id.image_share_photo)
    LinearLayout mImageShare;

    @Bind(R.id.image_set_wallpaper)
    LinearLayout mImageSetWallpaper;

    @Bind(R.id.image_rate_app)
    LinearLayout mImageRateApp;

    @Bind(R.id.image_photo_saved)
    ImageView imagePhotoSaved;

    @Bind(R.id.linear_root_footer)
    LinearLayout rootFooter;

    @Bind(R.id.layoutAds)
    LinearLayout mLayoutAds;

    private String mPhotoSavedPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_photo);
        // Binding must follow setContentView, and must come before any bound field is used, or the
        // lookups find no views.
        ButterKnife.bind(this);

        textTitle.setText(R.string.text_title_save_share);
        buttonTopAds.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.trigger_ads).asGif()
                .placeholder(R.drawable.trigger_ads).crossFade().into(buttonTopAds);
        UtilLib.getInstance().setOnCustomTouchViewScale(buttonTopAds, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent ev) {
                UtilLib.getInstance().nextMyListAppOnGooglePlay(SavedPhotoActivity.this,
                        AppConst.NAME_STORE);
            }
        });
        // If the extra is absent the path is null, and the label then reads the title text
        // followed by "null" in quotes. A path of /pics/a.jpg shows as the title text followed by
        // "/pics/a.jpg" in quotes.
        mPhotoSavedPath = getIntent().getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH);
        textPhotoPath.setText(getString(R.string.title_path) + "\"" + mPhotoSavedPath + "\"");

        showPhoto();
        // These three views pass this activity as their listener, so their taps reach
        // OnCustomClick and then the id switch in onClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageShare, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageSetWallpaper, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mImageRateApp, this);
        // Admob
        if(ManagerAds.getInstance(this).isAdmob()){
            // ManagerAds decides which ad network fills mLayoutAds. Both branches ask for an ad of
            // height 100.
            CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAds);
        }else{
            FacebookAds.getInstance().addNewNativeAdForLayoutAds(this,"",NativeAdView.Type.HEIGHT_100,mLayoutAds);
        }
        // The back image has its own listener that calls onBackPressed, so its taps never pass
        // through the switch in onClick.
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent ev) {
                onBackPressed();
            }
        });
    }

    private void showPhoto() {
        // SOURCE caches the original file data on disk, and the placeholder stays visible until
        // the image has loaded.
        Glide.with(this).load(mPhotoSavedPath).placeholder(R.drawable.mylibsutil_bg_null)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).animate(R.anim.fade_in)
                .into(imagePhotoSaved);
    }

    private void shareImage() {
        // The message is a prefix followed by the store link for this package. The Vietnamese
        // prefix is used when isLocaleVn is true, and the default prefix otherwise.
        String msg = AppConst.BASE_GOOGLE_PLAY + getPackageName();
        if(AppUtils.isLocaleVn()){
            msg = AppConst.MESSAGE_SHARE_VI +msg;
        }else{
            msg = AppConst.MESSAGE_SHARE +msg;
        }
        UtilLib.getInstance().shareImageAndText(this, mPhotoSavedPath, getString(R.string.app_name),
                msg);
    }

    private void setPhotoWallpaper() {
        // Stored before the chooser opens, under the key the wallpaper service reads back.
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, mPhotoSavedPath);
        UtilLib.getInstance().nextChoseLiveWallpaper(this, MainLiveWallpaperService.class);
    }

    @Override
    public void onClick(View view) {
        // Ids with no case here fall to default and do nothing.
        switch (view.getId()) {
            case R.id.image_set_wallpaper:
                setPhotoWallpaper();
                break;
            case R.id.image_share_photo:
                shareImage();
                break;
            // Opens this package's store detail page.
            case R.id.image_rate_app:
                UtilLib.getInstance().showDetailApp(this,getPackageName());
                break;
            case R.id.image_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent ev) {
        // Forwards custom touch taps to onClick, so both kinds of tap share one dispatch by view
        // id.
        onClick(v);
    }
}
