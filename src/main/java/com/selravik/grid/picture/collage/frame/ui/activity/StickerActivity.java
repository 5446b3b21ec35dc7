/*
 * Loads the sticker catalogue either from the server or from a JSON copy in shared preferences,
 * then builds one pager page and one icon tab per category. The network is used when the open
 * counter calls for a reload and a connection exists, or when no cache exists; a successful fetch
 * refreshes the cache, a failed one falls back to it, and with neither the screen closes.
 * selectTab keeps the pager page, the title and the tab highlight in step, all using the same
 * index into stickerCategories. A tap reported by a category fragment becomes a download-and-save
 * whose local path is the activity result.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.grid.picture.collage.frame.ui.fragment.ListStickerFragment;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.grid.picture.collage.frame.ui.model.Data;
import com.selravik.grid.picture.collage.frame.ui.model.ListSticker;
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

/**
 * Sticker picker. One page per sticker category with a tab strip of the categories' icons. Tapping
 * image n downloads it, saves it as PNG and returns its local path with RESULT_OK.
 */
public class StickerActivity extends BaseActivity implements OnStickerClickListener {
    private static final String TAG = "StickerActivity";

    /**
     * Filled by setStickerAdapter and read by the pager adapter and selectTab; its order decides
     * the page order.
     */
    private List<ListSticker> stickerCategories;
    private NonSwipeableViewPager mViewPager;
    private LinearLayout mLayoutTabs;
    private TextView textTitle;
    // "Tattoo" goes first when the editor asks for it.
    private boolean isSortTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        mViewPager = (NonSwipeableViewPager) findViewById(R.id.pager_sticker);
        mLayoutTabs = (LinearLayout) findViewById(R.id.layout_tab_sticker);
        textTitle = (TextView) findViewById(R.id.text_title_sticker);
        // Defaults to false, which keeps the server's order.
        isSortTab = getIntent().getBooleanExtra(AppConst.BUNDLE_KEY_IS_SORT_TAB, false);

        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(findViewById(R.id.image_back_sticker),
                new OnCustomClickListener() {
                    @Override
                    public void OnCustomClick(View view, MotionEvent event) {
                        onBackPressed();
                    }
                });

        // Same cache rule as the frames: refetch every RELOAD_STICKER_TIME_POINT opens.
        CacheCounter.getInstance().countOpenApp(AppConst.SHARF_CACHE_STICKER_COUNTER, AppConst.RELOAD_STICKER_TIME_POINT);
        // A reload needs both a due count and a connection; otherwise the cache is tried, and
        // loadDataFromCache still goes to the network when the cache is empty.
        if (CacheCounter.getInstance().IsReload() && UtilLib.getInstance().haveNetworkConnection(this)) {
            getListSticker();
        } else {
            loadDataFromCache();
        }
    }

    private void loadDataFromCache() {
        String jsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_STICKER, "");
        // Empty also covers a key that was never written, since the default is "".
        if (TextUtils.isEmpty(jsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                getListSticker();
            } else {
                T.show(R.string.message_not_connect_network);
                // With no cache and no connection there is nothing to show, so the screen closes
                // after the toast.
                finish();
            }
        } else {
            L.d(TAG, "LOAD [STICKERS] FROM CACHED");
            setStickerAdapter(new Gson().fromJson(jsonCached, Data.class));
        }
    }

    private void getListSticker() {
        // The loading dialog stays up until either callback hides it.
        UtilLib.getInstance().showLoading(StickerActivity.this);
        // Categories are requested in the device language code, lowercased, for example "en".
        getAppService().getListSticker(AppUtils.getCurrentLocale().toLowerCase()).enqueue(new NetworkCallback<NetResponse<Data>>() {
            @Override
            public void onSuccess(NetResponse<Data> response) {
                UtilLib.getInstance().hideLoading();
                Data data = response.getData();
                // The cache is rewritten on every success, before the pages are built.
                SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER, new Gson().toJson(data));
                setStickerAdapter(data);
            }

            @Override
            public void onFailed(NetworkError error) {
                L.d(TAG, "getListSticker failed > " + error.getMessage());
                UtilLib.getInstance().hideLoading();
                // A failed request falls back to any earlier cache; with none the screen closes.
                String jsonCached = SharePrefUtils.getString(AppConst.SHARF_CACHE_STICKER, "");
                if (!TextUtils.isEmpty(jsonCached)) {
                    setStickerAdapter(new Gson().fromJson(jsonCached, Data.class));
                } else {
                    T.show(R.string.message_not_connect_network);
                    finish();
                }
            }
        });
    }

    private void setStickerAdapter(Data data) {
        // Null data or an empty list ends here, leaving the pager and tabs as they were.
        stickerCategories = data == null ? null : data.getListSticker();
        if (stickerCategories == null || stickerCategories.isEmpty()) return;

        if (isSortTab) {
            for (int i = 0; i < stickerCategories.size(); i++) {
                // Moving the match to the front keeps the others in order: [A, B, T, C] with T
                // matching becomes [T, A, B, C]. Only the first match moves.
                if (AppConst.FIRST_TAB_STICKER_NAME.equals(stickerCategories.get(i).getFolder())) {
                    stickerCategories.add(0, stickerCategories.remove(i));
                    break;
                }
            }
        }

        // The adapter is set after the reorder because it reads stickerCategories by position.
        mViewPager.setAdapter(new ListStickerAdapter(getSupportFragmentManager()));

        // One icon tab per category; a tap shows that category's page.
        mLayoutTabs.removeAllViews();
        // Each tab is a square whose side is the pickers_tab_size dimension in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.pickers_tab_size);
        for (int i = 0; i < stickerCategories.size(); i++) {
            ImageView tab = new ImageView(this);
            tab.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            tab.setContentDescription(stickerCategories.get(i).getName());
            ExtraUtils.displayImage(this, tab, String.format(AppConst.URL_TAB_STICKER_ICON, stickerCategories.get(i).getIcon()));
            // A final copy of i, so each listener keeps its own page.
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(page);
                }
            });
            mLayoutTabs.addView(tab);
        }
        // Selecting page 0 also sets the title and the first highlight, which would otherwise stay
        // blank.
        selectTab(0);
    }

    private void selectTab(int page) {
        mViewPager.setCurrentItem(page);
        // page must be a valid index; setStickerAdapter only calls this after its empty check.
        textTitle.setText(stickerCategories.get(page).getName());
        for (int i = 0; i < mLayoutTabs.getChildCount(); i++) {
            // Tabs and pages share indices, so tab i is highlighted exactly when page i is shown.
            mLayoutTabs.getChildAt(i).setBackgroundResource(i == page ? R.color.pickers_tab_selected : R.color.pickers_tab);
        }
    }

    private class ListStickerAdapter extends FragmentPagerAdapter {
        public ListStickerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own category and the shared background colour.
            return ListStickerFragment.newInstance(stickerCategories.get(position), R.color.bg_sticker_common);
        }

        @Override
        public int getCount() {
            return stickerCategories.size();
        }
    }

    /**
     * ListStickerFragment passes the category and the 0-based position of the tapped image.
     */
    @Override
    public void onStickerClick(Object item, int position) {
        // Items of any other type are ignored.
        if (item instanceof ListSticker) {
            // The fragment's position is 0-based while the files are numbered from 1: the first
            // image, position 0, becomes index 1.
            saveStickerAndReturn(((ListSticker) item).getFolder(), position + 1);
        }
    }

    private void saveStickerAndReturn(String folder, int index) {
        // Locale.US keeps the number in ASCII digits, so the path and URL do not change with the
        // device language.
        final String dstPath = String.format(Locale.US, AppConst.SAVE_STICKER_PATH, folder, index);
        UtilLib.getInstance().showLoading(StickerActivity.this, getString(R.string.message_download_in_app), null);
        String urlImage = String.format(Locale.US, AppConst.URL_IMAGE_STICKER, folder, index);

        Glide.with(this).load(urlImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                UtilLib.getInstance().hideLoading();
                // The save result decides: on success the path goes back with RESULT_OK and the
                // screen closes; on failure it stays open for another tap.
                if (ExtraUtils.saveBitmapToPNG(bitmap, dstPath)) {
                    Intent intentReturn = new Intent();
                    intentReturn.putExtra(AppConst.BUNDLE_KEY_STICKER_PATH, dstPath);
                    setResult(Activity.RESULT_OK, intentReturn);
                    finish();
                } else {
                    T.show(R.string.error_save_image);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                UtilLib.getInstance().hideLoading();
                T.show(R.string.error_save_image);
            }
        });
    }
}
