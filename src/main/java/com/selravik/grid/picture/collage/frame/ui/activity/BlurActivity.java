/*
 * Shows one photo, named by a file path in the launching intent, in an engine scene where it can
 * be blurred, then returns the path of the saved result to the caller. onCreate measures the
 * banner and bottom-bar heights, and ManagerToolsBlur reports its layout height. After that,
 * showStart builds a RectangleBlur in a background job, sized to the screen height left over.
 * Border, size and blur-level choices come back through the OnToolsPhoto callbacks and are
 * forwarded to that rectangle. apply checks storage write permission, then startSavePhoto captures
 * the rectangle's area to a JPEG, sometimes shows a full-screen ad, sets RESULT_OK with the path
 * and finishes.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import base.libs.andengine.BaseGame;
import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.RequestCode;
import com.selravik.grid.picture.collage.frame.ui.components.MyFile;
import com.selravik.grid.picture.collage.frame.ui.components.MyScreenCapture;
import com.selravik.grid.picture.collage.frame.ui.components.blur.ManagerToolsBlur;
import com.selravik.grid.picture.collage.frame.ui.components.blur.OnToolsPhoto;
import com.selravik.grid.picture.collage.frame.ui.components.blur.RectangleBlur;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnCapture;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.UtilLib;

import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.util.ScreenCapture;
import org.andengine.opengl.view.RenderSurfaceView;

public class BlurActivity extends BaseGame implements OnToolsPhoto, View.OnClickListener {
    private static final String TAG = BlurActivity.class.getSimpleName();
    private String pathFileBur;
    private RectangleBlur rectangleBlur;
    private ManagerToolsBlur managerToolsBlur;
    private MyScreenCapture myScreenCapture;
    private RelativeLayout layoutBottom;
    /**
     * Pixel heights for sizing the blur rectangle and the capture area. heightLayoutBlur comes
     * from ManagerToolsBlur's layout callback. heightViewBannerAds is 50dp, or 0 when offline or
     * when AdmobAds.isShow() is false. heightLayoutBottom is 8% of the screen height.
     */
    private int heightLayoutBlur, heightViewBannerAds, heightLayoutBottom;

    @Override
    public void iniConfigScreen() {
        super.iniConfigScreen();
        // Set after super.iniConfigScreen, so portrait-fixed replaces any orientation the base
        // configuration chose.
        ConfigScreen.mScreenOrientation = ScreenOrientation.PORTRAIT_FIXED;
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        // setMultiTouch is called before the base builds mEngineOptions. The base method's return
        // value is not used; the field is returned instead.
        setMultiTouch(true);
        super.onCreateEngineOptions();
        return mEngineOptions;
    }

    @Override
    protected void onSetContentView() {
        super.onSetContentView();

        // A new RenderSurfaceView goes in at index 0 of the mainView FrameLayout, so the engine
        // draws beneath the layout's other children, such as the bottom bar.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        View v = View.inflate(this, R.layout.blur_activity, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        mainView.addView(mRenderSurfaceView, 0);
        layoutAdomb = (LinearLayout) v.findViewById(R.id.layoutAdmob);

        setContentView(v);

        ManagerAds.getInstance(this).reloadAds(this);

        // When FacebookAds is the chosen network, its banner goes into layoutAdmob, and a load
        // error falls back to an AdmobAds banner in the same layout. Otherwise the AdmobAds banner
        // is added directly.
        if (ManagerAds.getInstance(this).isFacebook()) {
            FacebookAds.getInstance().setMyAdViewAdListener(new FacebookAds.MyAdViewAdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onError() {
                    AdmobAds.getInstance().addAdView_For_LayoutView(BlurActivity.this, layoutAdomb, "ca-app-pub-0000000000000000/0000000000", true);
                }

                @Override
                public void onAdLoaded() {

                }
            });
            FacebookAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAdmob, v, "");
        } else {
            AdmobAds.getInstance().addAdView_For_LayoutView(this, layoutAdomb, "ca-app-pub-0000000000000000/0000000000", true);
        }
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // mainView must already be set by onSetContentView, because layoutBottom is looked up in
        // it further down.
        super.onCreate(pSavedInstanceState);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pathFileBur = bundle.getString(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, "");
        }
        // A missing bundle or extra leaves the path null. It is normalised to empty here so the
        // length check works, and an empty path calls finish().
        if (pathFileBur == null) pathFileBur = "";

        if (pathFileBur.length() == 0) finish();
        heightViewBannerAds = (int) ExtraUtils.convertDpToPixel(50,this);
        if (!UtilLib.getInstance().haveNetworkConnection(this) || !AdmobAds.getInstance().isShow()) {
            heightViewBannerAds = 0;
        }
        // The bottom bar takes 8% of the screen height. On a 1920 px screen, 1920 / 100f * 8 =
        // 153.6, which the int cast truncates to 153.
        heightLayoutBottom = (int) (ConfigScreen.SCREENHEIGHT / 100f * 8 );
        layoutBottom = (RelativeLayout) mainView.findViewById(R.id.layoutBottom);
        layoutBottom.getLayoutParams().height = heightLayoutBottom;
        // Stores the height that ManagerToolsBlur reports. initUI subtracts it when sizing the
        // rectangle, and it stays 0 until this callback fires.
        managerToolsBlur = new ManagerToolsBlur(this, new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout(int height) {
                Log.e("A", " layoutBlur.getViewTreeObserver()");
                heightLayoutBlur = height;

            }
        });
        managerToolsBlur.findID(mainView);
        managerToolsBlur.setOnToolsPhoto(this);
    }

    @Override
    protected Scene onCreateScene() {
        super.onCreateScene();
        // Touch areas bind on action down and are checked front to back, so the topmost entity
        // handles a touch first. The background is black.
        mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
        mainScene.setBackground(new Background(0, 0, 0));
        showStart();
        return mainScene;
    }

    private void initUI() {
        myScreenCapture = new MyScreenCapture();

        // The rectangle spans the full width from (0, 0). Its height is the screen minus the tool
        // layout and the banner; for example, 1920 - 300 - 150 = 1470 px.
        float heightRectangleBlur = (ConfigScreen.SCREENHEIGHT - heightLayoutBlur - heightViewBannerAds );

        rectangleBlur = new RectangleBlur(this, 0f, 0f, ConfigScreen.SCREENWIDTH, heightRectangleBlur, getVertexBufferObjectManager() );

        mainScene.attachChild(rectangleBlur);

        rectangleBlur.reLoad(Uri.fromFile(new File(pathFileBur)), false);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * initUI runs inside the background callback, whose isPause argument is ignored. The loading
     * indicator is shown first on the UI thread and hidden again in onCompleted.
     */
    public void showStart() {
        IDoBackGround mIDoBackGround = new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isPause) {
                initUI();

            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
            }
        };
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UtilLib.getInstance().showLoading(BlurActivity.this);
                UtilLib.getInstance().doBackGround(mIDoBackGround);
            }
        });
    }


    private void revokeGrantUriPermission(Uri uri) {
        revokeUriPermission(uri, /*flags*/ Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        );
    }

    public void startSavePhoto() {
        MyFile.init(this);
        // The capture area is recomputed before each save because it follows rectangleBlur's
        // current size. JPEG is written to a static field, so it applies to every MyScreenCapture.
        // The file name adds the current time in milliseconds, so each save gets a new name.
        caculatorRectangleCapture();
        MyScreenCapture.SC_FORMAT_IMAGE_SAVE = ScreenCapture.FORMAT_IMAGE_SAVE.JPEG;
        myScreenCapture.capture(this, AppConst.NAME_PHOTO_SAVE + System.currentTimeMillis() + AppConst.FORMAT_SAVE, AppConst.ACTION_SAVE,
                new OnCapture() {
                    @Override
                    public void onSuccess(final String pathFile) {
                        UtilLib.getInstance().handlerDoWork(new IHandler() {
                            @Override
                            public void doWork() {
                                showSaveWithAdsDialog(pathFile);
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        // On failure only a log line is written; the activity stays open and no
                        // result is set.
                        L.e("onSave onFail");
                    }
                });
    }

    /**
     * The capture height always equals the rectangle's height. With a 1920 screen, a 150 banner, a
     * 153 bar and a 1470 rectangle, the transparent height is 1920 - 150 - 153 - 1470 = 147, and
     * the capture height is 1920 - 150 - 153 - 147 = 1470. The y start is 1920 - 1470 = 450. The x
     * start is (width - rectangle width) / 2, which is 0 for a full-width rectangle.
     */
    public void caculatorRectangleCapture(){
        int pHeightTRANSPARENT = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - (int) rectangleBlur.getHeight();
        int pHeightCapture = ConfigScreen.SCREENHEIGHT - heightViewBannerAds - heightLayoutBottom - pHeightTRANSPARENT;
        int pXstartCapture = (ConfigScreen.SCREENWIDTH - (int) rectangleBlur.getWidth()) / 2;
        int pYstartCapture =  ConfigScreen.SCREENHEIGHT - pHeightCapture ;
        int pWidthCapture = (int) rectangleBlur.getWidth();
        myScreenCapture.set( pXstartCapture, pYstartCapture, pWidthCapture, pHeightCapture);
    }

    private void showSaveWithAdsDialog(final String pathFile) {
        // Full-screen ad on roughly one save in three
        if(UtilLib.getInstance().getRandomIndex(0,3) == 0){
            // In this branch the result is returned only from OnCloseAds, whatever its isShow
            // argument is.
            ManagerAds.getInstance(BlurActivity.this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
                @Override
                public void OnCloseAds(boolean isShow) {
                    returnActivity(pathFile);
                }
            })  ;
        }else{
            returnActivity(pathFile);
        }

    }

    /**
     * Sends the saved file back under the same extra key the launcher used for the input path,
     * then finishes.
     */
    private void returnActivity(String pathFile) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, pathFile);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Returns true at once when the permission is granted. Otherwise it starts the permission
     * request and returns false, and the flow continues in onRequestPermissionsResult with the
     * same request code.
     */
    private boolean isPermissionAllow(int requestCode, String permission) {
        if (AppUtils.isPermissionAllow(this, permission)) {
            return true;
        }
        AppUtils.requestPermission(this, permission, requestCode);
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // RequestCode.SAVE_PHOTO is the code apply() uses for the storage request.
        if (requestCode == RequestCode.SAVE_PHOTO) {
            // The permission is checked again here instead of reading grantResults. If it is still
            // denied and no rationale should be shown, as after "don't ask again", a reminder
            // offers the app settings. Otherwise the deny dialog lets the user ask again.
            if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    openAppSettings();

                } else {
                    showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                }
            }
        }
    }

    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Repeats the same request, so a grant comes back through
                        // onRequestPermissionsResult and the save starts.
                        AppUtils.requestPermission(BlurActivity.this, permission, requestCode);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    private void openAppSettings() {
        AppUtils.showRememberDialog(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExtraUtils.openAppSettings(BlurActivity.this, BlurActivity.this.getPackageName());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

    }

    /**
     * Puts the path in the extra that onCreate reads. The caller later receives the saved path
     * under the same key, with this requestCode.
     */
    public static void startBlurActivityForResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, BlurActivity.class);
        intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_BLUR, path);
        activity.startActivityForResult(intent, requestCode);
    }

    public void apply() {
        if (isPermissionAllow(RequestCode.SAVE_PHOTO, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startSavePhoto();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }

    /**
     * These callbacks are synchronized on the activity, so border, size and blur changes reach
     * rectangleBlur one at a time.
     */
    @Override
    public synchronized void OnBorderClick(int typeBorder) {
        rectangleBlur.OnBorderClick(typeBorder);
    }

    @Override
    public synchronized void OnSeekBarChange(int ImageAlphaBorder) {
        rectangleBlur.resizeBorder(ImageAlphaBorder);
    }

    @Override
    public synchronized void OnBlur(RectangleBlur.BLUR_LEVEL blurLevel) {
        rectangleBlur.addPhotoBlur(blurLevel, true);

    }

    public ManagerToolsBlur getManagerToolsBlur() {
        return managerToolsBlur;
    }

    public void setManagerToolsBlur(ManagerToolsBlur managerToolsBlur) {
        this.managerToolsBlur = managerToolsBlur;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both ad views are destroyed after the base teardown, whichever network supplied the
        // banner.
        AdmobAds.getInstance().onDestroyAdView();
        FacebookAds.getInstance().onDestroyAdView();

    }

    public interface OnGlobalLayoutListener {
        void onGlobalLayout(int height);
    }
}
