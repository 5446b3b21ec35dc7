/*
 * Splash screen. It sets up mobile ads, sizes the logo to the screen width, and creates the
 * ManagerAds singleton so interstitials and the remote ad settings start loading. It then shows a
 * loading indicator, and after one second opens MenuActivity and closes itself.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.selravik.grid.picture.collage.frame.R;
import com.google.android.gms.ads.MobileAds;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.AdmobAds;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

public class LoadingActivity extends AppCompatActivity {

    /**
     * Indicator names that AVLoadingIndicatorView.setIndicator accepts; only index 18 is used
     * here.
     */
    private static final String[] INDICATORS = new String[]{
            "BallPulseIndicator",
            "BallGridPulseIndicator",
            "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator",
            "SquareSpinIndicator",
            "BallClipRotateMultipleIndicator",
            "BallPulseRiseIndicator",
            "BallRotateIndicator",
            "CubeTransitionIndicator",
            "BallZigZagIndicator",
            "BallZigZagDeflectIndicator",
            "BallTrianglePathIndicator",
            "BallScaleIndicator",
            "LineScaleIndicator",
            "LineScalePartyIndicator",
            "BallScaleMultipleIndicator",
            "BallPulseSyncIndicator",
            "BallBeatIndicator",
            "LineScalePulseOutIndicator",
            "LineScalePulseOutRapidIndicator",
            "BallScaleRippleIndicator",
            "BallScaleRippleMultipleIndicator",
            "BallSpinFadeLoaderIndicator",
            "LineSpinFadeLoaderIndicator",
            "TriangleSkewSpinIndicator",
            "PacmanIndicator",
            "BallGridBeatIndicator",
            "SemiCircleSpinIndicator",
            "com.wang.avi.sample.MyCustomIndicator"
    };

    private AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);

        // init admob
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Turns on showing in the AdMob helper before any screen asks it for ads.
        AdmobAds.getInstance().setIsShow(true);

        ImageView logo = (ImageView) findViewById(R.id.logo);
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(this);
        // The logo is 55% of the screen width, and its height keeps a 326:73 shape. At 1080 px
        // wide: logoWidth = 594, logoHeight = 594 * 73 / 326 = 133 with integer division.
        int logoWidth = (int) (displayMetrics.widthPixels / 100f * 55);
        int logoHeight = logoWidth * 73 / 326;
        logo.getLayoutParams().width = logoWidth;
        logo.getLayoutParams().height = logoHeight;

        // The result is ignored. The call only builds the singleton early so the interstitial and
        // the settings request start during the splash.
        ManagerAds.getInstance(this);

        String indicator = INDICATORS[18];// LineScalePulseOutIndicator
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator(indicator);
        avi.smoothToShow();

        // Runs nextMenuActivity after a 1000 ms delay, whatever the ad loading state is by then.
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                nextMenuActivity(false);
            }
        }, 1000);
    }

    /**
     * The flag is sent to MenuActivity under "IS_SHOW_FULL_DIALOG_MY_ADS"; the only caller passes
     * false.
     */
    private void nextMenuActivity(boolean isShowFullDialogMyAds) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so back from the menu does not return
        // here.
        finish();
    }

    // Back is ignored while loading
    @Override
    public void onBackPressed() {
    }
}
