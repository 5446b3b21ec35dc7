/*
 * Shows the sticker images of one ListSticker set, given at construction, in a grid. The count is
 * the set's total image count. Each cell's URL is formed from the set's folder and a 1-based
 * index, then loaded with a fade-in. Cells alternate two background colors by position parity and
 * are sized from the screen width and the sticker column count.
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
import com.selravik.grid.picture.collage.frame.ui.model.ListSticker;

import java.util.Locale;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

public class StickerPhotoAdapter extends BaseAdapter {

    private static final String TAG = "StickerPhotoAdapter";
    private Activity context;
    private LayoutInflater inflater;
    private ListSticker mData = null;
    /**
     * Fixed at construction from getTotalImage; this adapter has no method for swapping in new
     * data.
     */
    private int mSizeData = 0;

    private String mCategory;

    public StickerPhotoAdapter(Activity context, ListSticker listSticker) {
        this.context = context;
        this.mData = listSticker;
        inflater = LayoutInflater.from(this.context);
        mSizeData = this.mData.getTotalImage();
        mCategory = mData.getFolder();
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public ListSticker getItem(int i) {
        // Every position returns the whole ListSticker; individual stickers are identified only by
        // index.
        return mData;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Padding and height are applied once per inflated view; recycled views keep them.
        if (view == null) {
            view = inflater.inflate(R.layout.item_sticker_photo, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.imgSticker = (ImageView) view.findViewById(R.id.image_sticker);
            resizeImage(holder.imgSticker);
            view.setTag(holder);
        }


        // Position 0 maps to sticker 1, position 1 to sticker 2, and so on. Locale.US keeps number
        // formatting independent of the device locale.
        String url = String.format(Locale.US,
                AppConst.URL_IMAGE_STICKER,
                mCategory, position + 1);
        L.d(TAG, "STICKERS_URL: " + url);

        final ViewHolder holder = (ViewHolder) view.getTag();

        // The color pair is optional; when COLOR_ITEMS is null the cell keeps its existing
        // background.
        if (AppConst.COLOR_ITEMS != null) {
            String sColor = "";
            if (position % 2 == 0) sColor = AppConst.COLOR_ITEMS[0];
            else sColor = AppConst.COLOR_ITEMS[1];
            holder.imgSticker.setBackgroundColor(Color.parseColor(sColor));
        }

        ExtraUtils.displayImage(context, holder.imgSticker, url, new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap drawable) {
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                holder.imgSticker.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {
                //do nothing
            }
        });
        return view;
    }

    private void resizeImage(ImageView img) {
        int padding = (int) ExtraUtils.convertDpToPixel(4, context);
        img.setPadding(padding, padding, padding, padding);
        // For instance a 1080-pixel-wide screen with four columns and a 12-pixel padding gives 270
        // - 48 = 222 pixels of height.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(context).widthPixels / AppConst.COLUMNS_GRID_STICKER
                - padding * 4;
    }

    private static class ViewHolder {
        private ImageView imgSticker;
    }
}
