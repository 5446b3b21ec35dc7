/*
 * Shows the app's saved photos in a grid and opens a detail screen for the one tapped. Once the
 * read-storage permission is granted, showListPhoto lists image files from the save folder on a
 * background thread and fills the grid on the UI thread; an empty or missing folder closes the
 * screen. The static FILE_CHANGED flag makes onResume reload the list, and a native ad from one of
 * two providers is placed in the ad layout. Tapping a photo passes its path, together with the
 * whole file list, to PhotoDetailActivity.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.adapter.GalleryAdapter;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import mylibsutil.util.L;
import mylibsutil.util.T;

public class PhotoGalleryActivity extends BaseActivity implements AdapterView.OnItemClickListener,ActivityCompat.OnRequestPermissionsResultCallback{
    private static final String TAG = "PhotoGalleryActivity";
    private static final int REQUEST_CODE_SHOW_PHOTO = 1111;
    /**
     * Checked and cleared in onResume; when it is true, the photo list is rebuilt on the next
     * resume.
     */
    public static boolean FILE_CHANGED=false;
    /**
     * Built as an ArrayList in showListPhoto, which is why it can be put in the bundle as
     * Serializable.
     */
    private List<File> mPhotoFiles;
    @Bind(R.id.grid_gallery_photo)
    GridView gridPhoto;

    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAds;

    @Bind(R.id.text_action_bar_title)
    TextView textTitle;

    @Bind(R.id.image_back)
    ImageView buttonBackHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_gallery);
        ButterKnife.bind(this);
        textTitle.setText(R.string.text_title_gallery);

        gridPhoto.setOnItemClickListener(this);
        gridPhoto.setNumColumns(AppConst.COLUMNS_GRID_GALLERY);
        // Without the read permission, the grid is left empty and the permission is requested; the
        // list loads only once the grant arrives in onRequestPermissionsResult.
        if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)){
            reloadPhoto();
        }else {
            requestPermission();
        }

        // ManagerAds decides which provider fills mLayoutAds; both branches add a native ad of
        // height 100.
        if(ManagerAds.getInstance(PhotoGalleryActivity.this).isAdmob()){
            CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, 100),
                    mLayoutAds);
        }else {
            FacebookAds.getInstance().addNewNativeAdForLayoutAds(this, "",  NativeAdView.Type.HEIGHT_100, mLayoutAds);
        }
    }

    private void requestPermission() {
        AppUtils.requestPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE,REQUEST_CODE_SHOW_PHOTO);
    }

    /**
     * Activity.shouldShowRequestPermissionRationale exists only from API 23, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_SHOW_PHOTO) {
            if (AppUtils.isPermissionAllow(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                reloadPhoto();
            } else {
                // After a denial, a false rationale means the user chose not to be asked again, so
                // the remember dialog is shown; otherwise the deny dialog lets the user request
                // the permission again.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    //DENY REMEMBER
                    L.e(TAG,"Click button REMEMBER DENIED");
                    AppUtils.showRememberDialog(this);
                } else {
                    //DENY
                    showDenyDialog();
                    L.e(TAG,"DENIED");
                }
            }
        }
    }

    private void showDenyDialog() {
        AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission();
            }
        });
    }

    private void reloadPhoto() {
        // Catches exceptions raised while starting the load and shows their message instead of
        // crashing.
        try {
            showListPhoto();
        } catch (Exception e) {
            e.printStackTrace();
            T.show("" + e.getMessage());
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        L.d(TAG,"FILE CHANGED: "+FILE_CHANGED);
        // The flag is cleared right after the reload starts; since the reload runs in the
        // background, the flag is already false before the new list appears.
        if(FILE_CHANGED) {
            reloadPhoto();
            FILE_CHANGED=false;
        }
    }
    private void showListPhoto() {

            // Files are listed off the UI thread, and the adapter is set back on the UI thread
            // because views may only be touched there.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File[] files = getListImageFromSDCard();
                    PhotoGalleryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result means the folder is missing or could not be listed; a
                            // null or empty result ends the screen with a message.
                            if (files != null && files.length > 0) {
                                // Copied into an ArrayList so the list is modifiable and
                                // Serializable for gotoPhotoDetail.
                                mPhotoFiles = new ArrayList<>(Arrays.asList(files));
                                GalleryAdapter adapter = new GalleryAdapter(PhotoGalleryActivity.this, mPhotoFiles);
                                gridPhoto.setAdapter(adapter);
                                L.d(TAG, "showListPhoto: DONE " + mPhotoFiles.size());
                            } else {
                                T.show(R.string.message_no_photo);
                                finish();
                            }
                        }
                    });
                }

            }).start();



    }

    private File[] getListImageFromSDCard() {
        File mFolder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        File[] listFile = null;

        if (mFolder.exists()) {
            // get all file in folder and filter by accept file filter
            listFile = mFolder.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    for (String extension : AppConst.IMAGE_ACCEPT_EXTENSIONS) {
                        if (name.endsWith(extension))
                            return true;
                    }
                    return false;
                }
            });
            if (listFile != null) {
                // Arrays.asList is a view of the array, so reversing it reverses listFile in
                // place; the result is the reverse of the order listFiles returned.
                Collections.reverse(Arrays.asList(listFile));
            }
        }
        return listFile;
    }

    @OnClick({R.id.image_back})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_back:
                onBackPressed();
                break;

        }
    }

    private void gotoPhotoDetail(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConst.BUNDLE_KEY_IMAGE_SELECTED, path);
        // The whole list is passed, so the detail screen receives every photo as well as the
        // tapped path.
        bundle.putSerializable(AppConst.BUNDLE_KEY_LIST_PHOTO, (Serializable) mPhotoFiles);

        Intent intent = new Intent(PhotoGalleryActivity.this, PhotoDetailActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read back from the grid's adapter as a File and opened by its absolute path.
        File item = (File) parent.getAdapter().getItem(position);
        gotoPhotoDetail(item.getAbsolutePath());
    }
}
