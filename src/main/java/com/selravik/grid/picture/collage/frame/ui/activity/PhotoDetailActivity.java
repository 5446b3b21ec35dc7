/*
 * Opens a pager over the file list passed in the intent and jumps to the page whose absolute path
 * equals the selected path. PhotoPagerAdapter builds one ImageView per page on demand and Glide
 * loads the file into it; the pager removes pages it no longer keeps.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo under AppConst.BUNDLE_KEY_IMAGE_SELECTED full size; swiping pages through the
 * AppConst.BUNDLE_KEY_LIST_PHOTO list.
 */
public class PhotoDetailActivity extends BaseActivity {

    private List<File> mPhotoFiles;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        String pathSelected = getIntent().getStringExtra(AppConst.BUNDLE_KEY_IMAGE_SELECTED);
        // The unchecked cast assumes the sender put a List<File>; a missing extra becomes an empty
        // list so the adapter never sees null.
        mPhotoFiles = (List<File>) getIntent().getSerializableExtra(AppConst.BUNDLE_KEY_LIST_PHOTO);
        if (mPhotoFiles == null) {
            mPhotoFiles = new ArrayList<>();
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager_photo_detail);
        pager.setAdapter(new PhotoPagerAdapter());
        // The first match wins; with no match, or a null selected path, the pager stays on page 0.
        // Passing false jumps without the scroll animation.
        for (int i = 0; i < mPhotoFiles.size(); i++) {
            if (mPhotoFiles.get(i).getAbsolutePath().equals(pathSelected)) {
                pager.setCurrentItem(i, false);
                break;
            }
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoFiles.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity is the
            // right test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoDetailActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Glide is tied to the activity, so loads still pending stop with it.
            Glide.with(PhotoDetailActivity.this).load(mPhotoFiles.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
