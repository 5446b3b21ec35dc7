/*
 * Runs the crop screen. A CropFragment shows the image whose Uri arrives in the launching intent,
 * and toolbar buttons switch it between rectangle and circle presets, lock one of a list of aspect
 * ratios, free the ratio, or rotate it by 90 degrees. Apply asks the fragment's crop view for the
 * cropped image asynchronously. OnCropComplete takes the bitmap and either saves it right away or
 * asks for write-storage permission first, and onRequestPermissionsResult resumes the save. The
 * saved PNG path goes back to the caller as the activity result. Every handler works through the
 * shared mCurrentFragment and mCropImageViewOptions, which setCurrentFragment and
 * setCurrentOptions can replace.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.RequestCode;
import com.selravik.grid.picture.collage.frame.ui.components.crop.CropFragment;
import com.selravik.grid.picture.collage.frame.ui.components.crop.CropImageViewOptions;
import com.selravik.grid.picture.collage.frame.ui.components.crop.CropPreset;
import com.selravik.grid.picture.collage.frame.ui.components.crop.OnCropListener;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import java.io.File;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class CropActivity extends BaseActivity implements View.OnClickListener, OnCustomClickListener, OnCropListener {
    /**
     * Extra key under which the caller passes the Uri of the image to crop.
     */
    public static final String BUNDLE_KEY_URI_CROP = "BUNDLE_KEY_URI_CROP";
    /**
     * Source image Uri, handed to each CropFragment that setMainFragmentByPreset creates.
     */
    public Uri mCropImageUri;
    /**
     * Fixed file path the crop is written to and returned under
     * AppConst.BUNDLE_KEY_PATH_FILE_CROP. The name never changes, so each save overwrites the
     * previous one.
     */
    public String pathFileSaveForOtherApp = "";
    /**
     * Directory that holds that file; startSavePhoto creates it when it does not exist.
     */
    public String folderTemp = "";
    private ImageView cropOval, cropCancel, cropApply, cropRec, imageRotateCrop;
    private LinearLayout btnCustomCrop;
    private LinearLayout cropRotate;
    private TextView textRotateCrop;
    private HorizontalScrollView hRatio;
    private LinearLayout listRatio;
    /*
        Bitmap from CropView
     */
    private Bitmap bitmap;

    /**
     * Fragment now shown. Rotate, apply and every ratio change act on it, and each preset choice
     * replaces it.
     */
    private CropFragment mCurrentFragment;
    /**
     * A single options object is mutated by each ratio or custom click and then pushed whole to
     * the current fragment.
     */
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();

    private int heightRatio = 0;

    /**
     * Ratio button images, matched by index to defineRatio: loadRatio loops over this array's
     * length and reads defineRatio with the same index, so both arrays must keep the same length
     * and order.
     */
    private int[] idRatio =
                    {R.drawable.r_1_1,
                    R.drawable.r_2_3,
                    R.drawable.r_3_2,
                    R.drawable.r_3_4,
                    R.drawable.r_3_5,
                    R.drawable.r_4_3,
                    R.drawable.r_4_5,
                    R.drawable.r_5_3,
                    R.drawable.r_5_4,
                    R.drawable.r_9_16,
                    R.drawable.r_10_16,
                    R.drawable.r_16_9,
                    R.drawable.r_16_10
    };
    /**
     * Width-to-height pairs. For example, index 9 is (9, 16), labelled "9 : 16" and applied as
     * Pair(9, 16).
     */
    private Point[] defineRatio = {
            new Point(1, 1),
            new Point(2, 3),
            new Point(3, 2),
            new Point(3, 4),
            new Point(3, 5),
            new Point(4, 3),
            new Point(4, 5),
            new Point(5, 3),
            new Point(5, 4),
            new Point(9, 16),
            new Point(10, 16),
            new Point(16, 9),
            new Point(16, 10)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mCropImageUri = getIntent().getParcelableExtra(BUNDLE_KEY_URI_CROP);
        } else {
            finish();
        }
        cropCancel = (ImageView) findViewById(R.id.cropCancel);
        cropApply = (ImageView) findViewById(R.id.cropApply);
        cropRec = (ImageView) findViewById(R.id.cropRec);
        cropOval = (ImageView) findViewById(R.id.cropOval);
        btnCustomCrop = (LinearLayout) findViewById(R.id.btnCustomCrop);
        cropRotate = (LinearLayout) findViewById(R.id.cropRotate);
        imageRotateCrop = (ImageView) findViewById(R.id.imageRotateCrop);
        textRotateCrop = (TextView) findViewById(R.id.textRotateCrop);
        hRatio = (HorizontalScrollView) findViewById(R.id.hRatio);
        listRatio = (LinearLayout) findViewById(R.id.listRatio);
        // Creates the rectangle-preset fragment only on a fresh start, not when the activity is
        // rebuilt from saved state.
        if (savedInstanceState == null) {
            setMainFragmentByPreset(CropPreset.RECT);
        }

        loadRatio();

        // Taps on these five views reach OnCustomClick, which forwards them to the onClick switch.
        UtilLib.getInstance().setOnCustomTouchViewScale(cropCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropRec, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(cropOval, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnCustomCrop, this);
        // The rotate button highlights on touch down and is restored on release or when the finger
        // moves off. Only a release rotates the image by 90 degrees, so dragging off the button
        // cancels the turn.
        UtilLib.getInstance().setOnCustomTouchView(cropRotate, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.rotate_select));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop_select);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
                mCurrentFragment.mCropImageView.rotateImage(90);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                textRotateCrop.setTextColor(ContextCompat.getColor(CropActivity.this, R.color.text_tools_master));
                imageRotateCrop.setBackgroundResource(R.drawable.icon_rotate_crop);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {

            }
        });

        // Path is the photo directory plus the temp subdirectory plus "/.cropTmp.png"; folderTemp
        // is the same prefix without the file name.
        pathFileSaveForOtherApp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP + "/.cropTmp" + ".png";
        folderTemp = AppConst.PATH_FILE_SAVE_PHOTO + AppConst.PATH_FILE_SAVE_TEMP;

        // The first getInstance builds the ads singleton; reloadAds then restarts loading for any
        // enabled interstitial that is not loaded.
        ManagerAds.getInstance(this).reloadAds(this);

        // With Facebook enabled, its banner goes into layoutAds and an AdMob banner is loaded in
        // the same slot if Facebook reports an error. Otherwise AdMob is used directly.
        if (ManagerAds.getInstance(this).isFacebook()) {
            FacebookAds.getInstance().setMyAdViewAdListener(new FacebookAds.MyAdViewAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onError() {
                    AdmobAds.getInstance().addAdView_For_LayoutView(CropActivity.this, R.id.layoutAds, "ca-app-pub-0000000000000000/0000000000", true);
                }

                @Override
                public void onAdClicked() {

                }
            });
            FacebookAds.getInstance().addAdView_For_LayoutView(CropActivity.this, R.id.layoutAds, "");
        } else {
            AdmobAds.getInstance().addAdView_For_LayoutView(this, R.id.layoutAds, "ca-app-pub-0000000000000000/0000000000", true);
        }
    }

    /**
     * Builds one row per ratio inside onDoBackGround into a fresh container, and attaches that
     * container to listRatio only in onCompleted.
     */
    private void loadRatio() {
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalRatio = idRatio.length;
                mLinearLayout = (LinearLayout) View.inflate(CropActivity.this, R.layout.layout_linearlayout_crop, null);
                for (int i = 0; i < totalRatio; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(CropActivity.this, R.layout.item_ratio, null);
                    ImageView iconRatio = (ImageView) mRelativeLayout.findViewById(R.id.iconRatio);
                    iconRatio.setBackgroundResource(idRatio[i]);
                    TextView nameRatio = (TextView) mRelativeLayout.findViewById(R.id.nameRatio);
                    Point point = defineRatio[i];
                    nameRatio.setText(point.x + " : " + point.y);
                    // The loop index is copied to a final local so the click handler keeps the
                    // ratio of its own row.
                    final int index = i;
                    UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(mRelativeLayout, new OnCustomClickListener() {
                        @Override
                        public void OnCustomClick(View v, MotionEvent event) {
                            UtilLib.getInstance().handlerDoWork(new IHandler() {
                                @Override
                                public void doWork() {
                                    Point ratio = defineRatio[index];
                                    // Locks the crop frame to the row's ratio. Tapping the "4 : 5"
                                    // row, for example, sets aspectRatio to Pair(4, 5) and sends
                                    // the options to the fragment.
                                    mCropImageViewOptions.fixAspectRatio = true;
                                    mCropImageViewOptions.aspectRatio = new Pair<Integer, Integer>(ratio.x, ratio.y);
                                    mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);

                                }
                            });
                        }
                    });
                    mLinearLayout.addView(mRelativeLayout);
                }
            }

            @Override
            public void onCompleted() {
                listRatio.addView(mLinearLayout);
            }
        });
    }

    /**
     * Set the current fragment in the activity.
     */
    private void setMainFragmentByPreset(CropPreset preset) {
        // Each call builds a new fragment from the preset and the source Uri only, so rotation and
        // ratio settings from the previous fragment are not passed on.
        FragmentManager fragmentManager = getFragmentManager();
        mCurrentFragment = new CropFragment(CropActivity.this, preset, mCropImageUri);
        // replace drops whatever fragment is in frameCrop before adding the new one.
        fragmentManager.beginTransaction().replace(R.id.frameCrop, mCurrentFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cropRec: {
                setMainFragmentByPreset(CropPreset.RECT);
                break;
            }
            case R.id.cropOval: {
                setMainFragmentByPreset(CropPreset.CIRCULAR);
                break;
            }
            case R.id.btnCustomCrop: {
                // Frees the ratio but leaves the last aspectRatio in the options object, where a
                // later ratio tap overwrites it.
                mCropImageViewOptions.fixAspectRatio = false;
                mCurrentFragment.setCropImageViewOptions(mCropImageViewOptions);
                break;
            }
            case R.id.cropCancel: {
                // Cancel is handled like back, so no result is set and the caller gets
                // RESULT_CANCELED.
                onBackPressed();
                break;
            }
            case R.id.cropApply: {
                // Does not return the image here; the cropped bitmap is delivered through
                // OnCropComplete.
                mCurrentFragment.mCropImageView.getCroppedImageAsync();
                break;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // RequestCode.SAVE_PHOTO is the code used in OnCropComplete and showDenyDialog. The
        // permission is checked again here instead of reading grantResults.
        switch (requestCode) {
            case RequestCode.SAVE_PHOTO: {
                if (AppUtils.isPermissionAllow(CropActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    startSavePhoto();
                } else {
                    // When Android would not show a rationale after a denial, the user has chosen
                    // not to be asked again, so only the settings screen can grant it. Otherwise
                    // the deny dialog offers to ask again.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openAppSettings();
                    } else {
                        showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
                    }
                }
                break;
            }
        }
    }

    /**
     * The positive button asks again with the same permission and request code, so the answer
     * comes back into onRequestPermissionsResult. The negative button does nothing and the
     * activity stays open.
     */
    private void showDenyDialog(final String permission, final int requestCode) {
        AppUtils.showDenyDialog(CropActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.requestPermission(CropActivity.this, permission, requestCode);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }
                );
    }

    /**
     * The positive button opens the system settings page for this package, where the permission
     * can be granted by hand.
     */
    private void openAppSettings() {
        AppUtils.showRememberDialog(CropActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExtraUtils.openAppSettings(CropActivity.this, getPackageName());
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Creates the temp folder, writes the stored bitmap as a PNG, and on success finishes with the
     * path. When getRandomIndex(0, 3) returns 0, an interstitial is shown first and the result is
     * sent once it closes. On failure a toast appears and the screen stays open.
     */
    public void startSavePhoto() {
        UtilLib.getInstance().handlerDoWork(
                new IHandler() {
                    @Override
                    public void doWork() {
                        File file = new File(folderTemp);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        boolean isSave = ExtraUtils.saveBitmapToPNG(bitmap, pathFileSaveForOtherApp);
                        if (isSave) {
                            if (UtilLib.getInstance().getRandomIndex(0, 3) == 0) {
                                ManagerAds.getInstance(CropActivity.this).showFullBanner(new ManagerAds.OnListenerManagerAds() {
                                    @Override
                                    public void OnCloseAds(boolean isShowAds) {
                                        returnActivity();
                                    }
                                });
                            } else {
                                returnActivity();
                            }
                            Log.e("TAG", "save crop = " + pathFileSaveForOtherApp);
                        } else {
                            T.show(R.string.error_save_image);
                        }
                    }
                }
        );
    }

    /**
     * Puts the saved file path in the result intent with RESULT_OK and closes this screen.
     */
    private void returnActivity() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP, pathFileSaveForOtherApp);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        onClick(v);
    }

    @Override
    public void OnCropComplete(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null bitmap is ignored: nothing is saved and the screen stays open.
        if (bitmap != null) {
            if (AppUtils.isPermissionAllow(CropActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                startSavePhoto();
            } else {
                AppUtils.requestPermission(CropActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCode.SAVE_PHOTO);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the banner views of both ad networks, whichever one was shown.
        super.onDestroy();
        AdmobAds.getInstance().onDestroyAdView();
        FacebookAds.getInstance().onDestroyAdView();
    }

    /**
     * Lets other code make a different fragment the target of the rotate, apply and ratio actions.
     */
    public void setCurrentFragment(CropFragment fragment) {
        mCurrentFragment = fragment;
    }

    /**
     * Swaps the options object that later ratio and custom clicks mutate and push.
     */
    public void setCurrentOptions(CropImageViewOptions options) {
        mCropImageViewOptions = options;
    }
}
