/*
 * Shows the thumbnails of one frame category in a grid, supplied through setData. The count is the
 * category's total frame count. Each thumbnail URL is built from the folder name and a 1-based
 * index. Cells alternate between two background colors and fade in once their thumbnail loads.
 */
package com.selravik.grid.picture.collage.frame.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;

import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;

public class ListPhotoFramesAdapter extends BaseAdapter {

    private static final String TAG = "ListPhotoFramesAdapter";

    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Null until setData runs; before that getCount is 0, so the list never asks for a row.
     */
    private PhotoFrames mData = null;
    private int mSizeData = 0;
    private String mCategory;

    public ListPhotoFramesAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Needs a non-null PhotoFrames and replaces both count and folder. It does not call
     * notifyDataSetChanged itself.
     */
    public void setData(PhotoFrames photoFrames) {
        this.mData = photoFrames;
        mSizeData = mData.getTotalFrame();
        mCategory = mData.getNameFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public PhotoFrames getItem(int i) {
        // Every position returns the same PhotoFrames, because frames are addressed by index
        // rather than by stored objects.
        return mData;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            view = inflater.inflate(R.layout.item_sticker_photo, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.imgPhotoFrame = (ImageView) view.findViewById(R.id.image_sticker);
            resizeImage(holder.imgPhotoFrame);
            view.setTag(holder);
        }

        // Positions are 0-based but thumbnails are numbered from 1, so position 0 formats the
        // folder name with 1. Locale.US fixes number formatting regardless of the device locale.
        String url = String.format(Locale.US,
                AppConst.ULR_PHOTO_FRAME_THUMB,
                mCategory, position + 1);

        final ViewHolder holder = (ViewHolder) view.getTag();

        if (AppConst.COLOR_ITEMS != null) {
            String sColor = "";
            // Even positions take COLOR_ITEMS[0] and odd ones COLOR_ITEMS[1], so adjacent
            // positions alternate.
            if (position % 2 == 0) sColor = AppConst.COLOR_ITEMS[0];
            else sColor = AppConst.COLOR_ITEMS[1];
            holder.imgPhotoFrame.setBackgroundColor(Color.parseColor(sColor));
        }

        ExtraUtils.displayImage(mContext, holder.imgPhotoFrame, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap drawable) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                holder.imgPhotoFrame.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {
                // do nothing
            }
        });

        return view;
    }

    private void resizeImage(ImageView img) {
        int padding = (int) ExtraUtils.convertDpToPixel(4, mContext);
        img.setPadding(padding, padding, padding, padding);
        // Four paddings are subtracted from the column width; for instance at 1080 pixels wide,
        // three columns and a 12-pixel padding, the height is 360 - 48 = 312.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(mContext).widthPixels / AppConst.COLUMNS_GRID_FRAME
                - padding * 4;
    }

    private static class ViewHolder {
        private ImageView imgPhotoFrame;
    }
}
