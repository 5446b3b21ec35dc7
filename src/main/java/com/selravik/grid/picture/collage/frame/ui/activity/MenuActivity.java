/*
 * Builds the home screen by inflating the menu layout over a render surface, wires its four
 * buttons and starts two server calls on creation. The collage and editor buttons both open the
 * image picker and record which action started it in actionPickPhoto; the frame button opens the
 * frame screen for a result. onActivityResult turns either kind of result into one
 * PhotoEditorActivity intent whose TYPE_PHOTO_EDITOR value and extras depend on the source. The
 * two network calls run independently: one fills the more-apps list with a cached fallback, the
 * other hands the server's app info to updateApp.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.RequestCode;
import com.selravik.grid.picture.collage.frame.ui.adapter.ListAppMenuAdapter;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.model.MoreApp;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import java.util.ArrayList;
import java.util.List;

import mylibsutil.util.SharePrefUtils;

import org.andengine.opengl.view.RenderSurfaceView;

/**
 * Home screen: opens the collage, editor, frame and gallery flows, lists the developer's other apps
 * and offers an update when the server has a newer version.
 */
public class MenuActivity extends BaseActivityAndengine implements View.OnClickListener {
    private static final String TAG = "MenuActivity";

    private ListView listMoreApp;
    /**
     * The picker's KEY_ACTION, kept for its result: 0 collage, 1 photo editor.
     */
    private int actionPickPhoto = -1;

    @Override
    protected void onSetContentView() {
        super.onSetContentView();
        // The render surface is built before the layout so it can be inserted into mainView ahead
        // of setContentView.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(mEngine, this);
        View v = View.inflate(this, R.layout.activity_menu, null);
        mainView = (FrameLayout) v.findViewById(R.id.mainView);
        // Index 0 draws the render surface first, so the menu lies on top of it.
        mainView.addView(this.mRenderSurfaceView, 0);
        this.setContentView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mainView is assigned in onSetContentView, which has to have run by the time
        // super.onCreate returns, or these lookups fail.
        mainView.findViewById(R.id.btnCollage).setOnClickListener(this);
        mainView.findViewById(R.id.btnPhotoEditor).setOnClickListener(this);
        mainView.findViewById(R.id.btnPhotoFrame).setOnClickListener(this);
        mainView.findViewById(R.id.btnGallery).setOnClickListener(this);

        listMoreApp = (ListView) mainView.findViewById(R.id.listMoreApp);
        listMoreApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are MoreApp items from whichever list showListMoreApp installed last.
                MoreApp item = (MoreApp) parent.getAdapter().getItem(position);
                openDownloadApp(item.getPackageName());
            }
        });

        // Both requests are enqueued back to back; their callbacks may arrive in either order.
        loadListMoreApp();
        checkUpdateApp();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCollage:
                pickImage(0);
                break;
            case R.id.btnPhotoEditor:
                pickImage(1);
                break;
            case R.id.btnPhotoFrame:
                startActivityForResult(new Intent(this, PhotoFrameActivity.class), RequestCode.PHOTO_FRAMES_SCREEN);
                break;
            case R.id.btnGallery:
                startActivity(new Intent(this, PhotoGalleryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Action 0 returns a list of paths, 1 a single path.
     */
    private void pickImage(int action) {
        // onActivityResult reads this field, not the returned data, to choose how to read the
        // picker's extras.
        actionPickPhoto = action;
        Intent mIntent = new Intent(this, PickImageExtendsActivity.class);
        mIntent.putExtra("KEY_LIMIT_MAX_IMAGE", AppConst.MAX_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_LIMIT_MIN_IMAGE", AppConst.MIN_SIZE_SELECT_PHOTO);
        mIntent.putExtra("KEY_ACTION", action);
        startActivityForResult(mIntent, RequestCode.PICK_IMAGE_SCREEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without extras are dropped before any branch, so no editor
        // starts.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        // Both picker branches need the same request code and then actionPickPhoto decides; at its
        // initial -1 neither matches and the result falls to the later branches.
        if (requestCode == RequestCode.PICK_IMAGE_SCREEN && actionPickPhoto == 0) {
            ArrayList<String> pathList = data.getExtras().getStringArrayList("KEY_DATA_RESULT");
            if (pathList == null || pathList.isEmpty()) {
                return;
            }
            // One cell per picked photo; the first layout variant of that grid.
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
            intent.putExtra(AppConst.BUNDLE_KEY_GRID_STYLE, pathList.size());
            intent.putExtra(AppConst.BUNDLE_KEY_IMAGE_INDEX, 0);
            intent.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, pathList);
        } else if (requestCode == RequestCode.PICK_IMAGE_SCREEN && actionPickPhoto == 1) {
            String path = data.getExtras().getString("KEY_PATH_IMAGE_RESULT");
            // A missing path ends here without opening the editor.
            if (path == null) {
                return;
            }
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_EDITOR);
            intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, path);
        } else if (requestCode == RequestCode.PHOTO_FRAMES_SCREEN) {
            // The frame screen returns the path under BUNDLE_KEY_PHOTO_FRAME_PATH; the editor reads
            // BUNDLE_KEY_PATH_FILE_FRAME.
            intent.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.PHOTO_FRAME);
            // Both extras are copied as they come; a missing path or frame reaches the editor as
            // null.
            intent.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_FRAME, data.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
            intent.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, data.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED));
        } else {
            return;
        }
        // Reached only through the three filled branches; every early return skips it.
        startActivity(intent);
    }

    /**
     * The server's list is shown and cached; when the server fails, the cached list is shown.
     */
    private void loadListMoreApp() {
        getWebService().getListMoreApp(getPackageName()).enqueue(new NetworkCallback<NetResponse<List<MoreApp>>>() {
            @Override
            public void onSuccess(NetResponse<List<MoreApp>> response) {
                // A null list leaves both the cache and the current adapter untouched.
                List<MoreApp> listApp = response.getData();
                if (listApp != null) {
                    cacheData(new Gson().toJson(listApp));
                    showListMoreApp(listApp);
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
                // The fallback reads AppConst.SHARE_PREFS_MORE_APP, so cacheData on the success
                // path has to write under that key for anything to be found here.
                String json = SharePrefUtils.getString(AppConst.SHARE_PREFS_MORE_APP, "");
                // An empty string means nothing was ever cached, so the list stays as it is.
                if (json.length() != 0) {
                    // The TypeToken keeps the element type, so Gson builds MoreApp objects rather
                    // than generic maps.
                    List<MoreApp> listApp = new Gson().fromJson(json, new TypeToken<List<MoreApp>>() {
                    }.getType());
                    showListMoreApp(listApp);
                }
            }
        });
    }

    private void showListMoreApp(List<MoreApp> listApp) {
        // A fresh adapter each time replaces the rows from any earlier call.
        listMoreApp.setAdapter(new ListAppMenuAdapter(this, listApp));
    }

    private void checkUpdateApp() {
        getWebService().getAppInfo(getPackageName()).enqueue(new NetworkCallback<NetResponse<AppInfo>>() {
            @Override
            public void onSuccess(NetResponse<AppInfo> response) {
                // The AppInfo may be null; updateApp receives it as it is.
                updateApp(MenuActivity.this, response.getData());
            }

            @Override
            public void onFailed(NetworkError error) {
                // A failure is only logged, so no update dialog appears.
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The menu is the app's root: the next start builds the ad manager again from the
        // settings cached meanwhile.
        ManagerAds.OnDestroy();
        super.onDestroy();
    }
}
