/*
 * Lets the user pick a photo frame from a two-page pager and returns the downloaded frame's local
 * path to the caller. onCreate uses CacheCounter and the network state to choose between fetching
 * the frame list from the server and reading the JSON cached in shared preferences; both paths end
 * in setFramesAdapter, which installs the pager once a non-empty list exists. Page 0 lists
 * categories and page 1 lists the frames of the chosen category, and the fragments report clicks
 * back through onPassDataToActivity. A frame click waits for the write-storage permission,
 * downloads the image with Glide, saves it as PNG and finishes with RESULT_OK.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.grid.picture.collage.frame.ui.fragment.FrameCategoryFragment;
import com.selravik.grid.picture.collage.frame.ui.fragment.ListFrameFragment;
import com.selravik.grid.picture.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.Redirect;
import com.selravik.grid.picture.collage.frame.ui.model.Data;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.CacheCounter;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.T;
import mylibsutil.util.UtilLib;

public class PhotoFrameActivity extends BaseActivity implements ICommunicateActivity {
	private static final String TAG = "PhotoFrameActivity";
	/**
	 * Number of pager pages: page 0 shows categories and page 1 shows the frames of the selected
	 * category.
	 */
	private static final int MAX_PAGE = 2;
	/**
	 * Request code for the write-storage permission; onRequestPermissionsResult acts only on this
	 * value.
	 */
	private static final int REQUEST_WRITE_STORAGE = 1212;
	private List<PhotoFrames> arrData;

	/**
	 * The category is set on a category click and is read by the page title, getDataFromActivity
	 * and the returned result. The frame and its position are kept so that a save can resume after
	 * a permission prompt.
	 */
	private PhotoFrames mPhotoCategorySelected, mPhotoFrameSelected;
	private int mPhotoFramePosition;

	@Bind(R.id.pager_frames)
	NonSwipeableViewPager mViewPager;

	@Bind(R.id.image_back)
	ImageView buttonBackHome;

	@Bind(R.id.text_action_bar_title)
	TextView textTitle;

	@Bind(R.id.view_shadow_top_common)
	View viewShadow;

	private String mJsonCached;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_frame);
		ButterKnife.bind(this);

		setPageTitle(getString(R.string.text_title_photo_frames));

		// The back image runs the same logic as the system back key, so on page 1 it returns to
		// the category page instead of closing the screen.
		UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(buttonBackHome,
				new OnCustomClickListener() {
					@Override
					public void OnCustomClick(View view, MotionEvent event) {
						onBackPressed();
					}
				});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Page 0 always shows the fixed title. Page 1 shows the selected category's
				// English name when the current locale upper-cases to "EN" (for example "en"), and
				// its other name otherwise. With no category selected, the title is left
				// unchanged.
				if (position == 0) {
					setPageTitle(getString(R.string.text_title_photo_frames));

				} else {
					if (mPhotoCategorySelected != null) {
						if (AppUtils.getCurrentLocale().toUpperCase().equals("EN")) {
							setPageTitle(mPhotoCategorySelected.getNameEn());
						} else
							setPageTitle(mPhotoCategorySelected.getNameVi());
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// check reload
		CacheCounter.getInstance().countOpenApp(AppConst.SHARF_CACHE_FRAMES_COUNTER, AppConst.RELOAD_FRAMES_TIME_POINT);

		// When the counter reports that a reload is due and the device is online, the list is
		// fetched from the server; in every other case the cached JSON is tried first.
		if (CacheCounter.getInstance().IsReload()) {
			if (UtilLib.getInstance().haveNetworkConnection(this)) {
				getListCategoryFrames();

			} else {
				loadDataFromCache();
			}

		} else {
			loadDataFromCache();
		}

	}

	/***
	 * get list photo frames from cache, if cache is empty, reload from server
	 *
	 */
	private void loadDataFromCache() {
		// The empty-string default makes a missing key take the same branch as an empty cache.
		mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "");

		// With nothing cached, an online device falls back to the server; offline, there is
		// nothing to show, so the user is told and the screen closes. This cannot loop, because a
		// failed fetch reads the cache again, finds it empty and finishes.
		if (TextUtils.isEmpty(mJsonCached)) {
			if (UtilLib.getInstance().haveNetworkConnection(this)) {
				getListCategoryFrames();

			} else {
				T.show(R.string.message_not_connect_network);
				finish();
			}

		} else {
			L.d(TAG, "LOAD [PHOTO FRAMES] FROM CACHED");
			// The cached string is the Gson form of Data written by cacheFramesData, so it is read
			// back with the same class.
			Data data = new Gson().fromJson(mJsonCached, Data.class);
			arrData = data.getListPhotoFrames();

			setFramesAdapter();
		}

	}

	private void setPageTitle(String title){
		textTitle.setText(title);
	}

	@Override
	public void onBackPressed() {
		// Page 1 is a step inside this screen, so back returns to page 0. Only on page 0 does the
		// screen close, with RESULT_CANCELED, so the caller receives no path.
		if (mViewPager.getCurrentItem() == 0) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		} else {
			mViewPager.setCurrentItem(0);
		}
	}

	/**
	 * cache list frames
	 */
	private void cacheFramesData(String jsonResponse) {
		// Overwrites the previous cache; the whole Data object is stored, not only the frame list.
		SharePrefUtils.putString(AppConst.SHARF_CACHE_FRAMES, jsonResponse);
	}

	private void getListCategoryFrames() {
		L.d(TAG, "getListCategoryFrames STARTING...");
		// The loading dialog is hidden in both callbacks, so every outcome of the request
		// dismisses it.
		UtilLib.getInstance().showLoading(PhotoFrameActivity.this);

		// The server is asked for the current locale in lower case; for example, "EN" becomes
		// "en".
		getAppService().getListPhotoFrames(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new NetworkCallback<NetResponse<Data>>() {
			@Override
			public void onSuccess(NetResponse<Data> response) {
				UtilLib.getInstance().hideLoading();
				Data data = response.getData();
				
				arrData = data.getListPhotoFrames();
				
				L.e("getListCategoryFrames arrData = " + arrData);		
				// The response is serialised again and cached, so later launches, or a later
				// failed fetch, can show the same list without the network.
				cacheFramesData(new Gson().toJson(data));
				
				setFramesAdapter();
			}

			@Override
			public void onFailed(NetworkError error) {
				L.d(TAG, "getListCategoryFrames failed > " + error.getMessage());
				UtilLib.getInstance().hideLoading();
				// On failure, the last cached list is used if there is one; otherwise the user is
				// told there is no connection and the screen closes.
				mJsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_FRAMES, "");
				if (!TextUtils.isEmpty(mJsonCached)) {
					L.d(TAG, "LOAD PHOTO FRAMES FROM CACHED");
					Data data = new Gson().fromJson(mJsonCached, Data.class);
					arrData = data.getListPhotoFrames();

					setFramesAdapter();

				} else {
					T.show(R.string.message_not_connect_network);
					finish();
				}
			}
		});
	}
	
	private void setFramesAdapter() {
		// A null or empty list leaves the pager without an adapter, so no page is shown.
		if (arrData != null && !arrData.isEmpty()) {

			mViewPager.setAdapter(new ListCategoryFrameAdapter(getSupportFragmentManager()));
		}
	}

	private class ListCategoryFrameAdapter extends FragmentPagerAdapter {
		public ListCategoryFrameAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Page 0 receives the full category list. Page 1 receives only the activity and can
			// read the chosen category through getDataFromActivity.
			return position == 0 ? FrameCategoryFragment.newInstance(arrData, PhotoFrameActivity.this)
					: ListFrameFragment.newInstance(PhotoFrameActivity.this);
		}

		@Override
		public int getCount() {
			return MAX_PAGE;
		}
	}
	
	private void nextToListFrame() {
		mViewPager.setCurrentItem(1);
	}
	
	/**
	 * Returns the saved file path and the currently selected category to the caller under the two
	 * bundle keys, then closes the screen.
	 */
	private void finishActivityAndReturn(String path, PhotoFrames savedFrame) {
		
		Intent intentReturn = new Intent();
		intentReturn.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, path);
		intentReturn.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, mPhotoCategorySelected);
		
		setResult(Activity.RESULT_OK, intentReturn);
		finish();
	}

	private void savePhotoFrameToTemp(final PhotoFrames itemToSave, final int position) {
		// The target folder is created before the download so that saveBitmapToPNG has somewhere
		// to write.
		ExtraUtils.createFolder(AppConst.ROOT_SAVE_FRAMES);
		UtilLib.getInstance().showLoading(PhotoFrameActivity.this, getString(R.string.message_download_in_app), null);
		// The image URL is built from the frame's folder name and the clicked position. Locale.US
		// keeps the number formatting independent of the device language, and the same two values
		// build the local destination path below.
		String urlImage = String.format(Locale.US, AppConst.ULR_PHOTO_FRAME_IMAGE,
				itemToSave.getNameFolder(), position);

		Glide.with(this).load(urlImage).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
				UtilLib.getInstance().hideLoading();
				String dstPath = String.format(Locale.US, AppConst.SAVE_PHOTO_FRAMES_PATH,
						itemToSave.getNameFolder(), position);
				// Only a successful write ends the screen; a failed write shows an error and
				// leaves the user on the frame list to try again.
				if (ExtraUtils.saveBitmapToPNG(bitmap, dstPath)) {
					finishActivityAndReturn(dstPath, itemToSave);
				} else {
					T.show(R.string.error_save_image);
				}
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				UtilLib.getInstance().hideLoading();
				T.show(R.string.error_save_image);
			}

			// This runs when the request is cleared before it completes, so the loading dialog is
			// hidden in that case too.
			@Override
			public void onLoadCleared(Drawable placeholder) {
				UtilLib.getInstance().hideLoading();
			}
		});
	}

	@Override
	public void onPassDataToActivity(Redirect method, Object object, int position) {
		// Objects that are not PhotoFrames are ignored.
		if (object instanceof PhotoFrames) {
			switch (method) {
			
			case FRAME_CATEGORY_CLICK:
				// The category is stored before the page change, so the title set by
				// onPageSelected and the frame page can read the new value.
				mPhotoCategorySelected = (PhotoFrames) object;
				nextToListFrame();
				break;
				
			case PHOTO_FRAME_ITEM_CLICK:
				// The frame and position go into fields because, if a permission prompt is shown,
				// onRequestPermissionsResult resumes the save with these values.
				mPhotoFrameSelected = (PhotoFrames) object;
				mPhotoFrameSelected.setPositionClick(position);
				mPhotoFramePosition = position;
				// When the permission is missing, this call starts the request and returns false,
				// so the save waits for the permission result.
				if (isPermissionAllow(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public Object getDataFromActivity() {
		// Lets fragments read the category chosen on page 0; the value is null until a category is
		// clicked.
		return mPhotoCategorySelected;
	}

	/**
	 * Returns true only if the permission is already granted; otherwise it requests the permission
	 * and returns false, leaving the caller to continue in onRequestPermissionsResult.
	 */
	boolean isPermissionAllow(int requestCode, String namePermission) {
		// check the permission, request it if not granted yet
		if (AppUtils.isPermissionAllow(this, namePermission)) {
			return true;
		} else {
			AppUtils.requestPermission(this, namePermission, requestCode);
		}

		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUEST_WRITE_STORAGE) {
			// The permission state is read again here rather than taken from grantResults.
			if (AppUtils.isPermissionAllow(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				savePhotoFrameToTemp(mPhotoFrameSelected, mPhotoFramePosition);

			} else {
				// After a denial, a false rationale means the user chose not to be asked again, so
				// only the app settings can grant the permission; otherwise the deny dialog offers
				// to ask once more.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					// DENY REMEMBER
					openAppSettings();
				} else {
					// DENY
					showDenyDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE);
				}
			}
		}
	}

	private void showDenyDialog(final String namePermission, final int requestCode) {
		AppUtils.showDenyDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The request is repeated with the same code, so the answer comes back through
				// onRequestPermissionsResult.
				AppUtils.requestPermission(PhotoFrameActivity.this, namePermission, requestCode);
			}
		}, null);
	}

	private void openAppSettings() {
		AppUtils.showRememberDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system settings page for this package, where the permission can be
				// granted by hand.
				ExtraUtils.openAppSettings(PhotoFrameActivity.this, getPackageName());
			}
		}, null);
	}
	}
