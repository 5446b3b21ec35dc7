/*
 * Shows a grid of local image files, each loaded by absolute path into a center-cropped cell whose
 * height is the screen width divided by the gallery column count. Cells fade in when their image
 * finishes loading. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.selravik.grid.picture.collage.frame.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;

import java.io.File;
import java.util.List;

import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.util.ExtraUtils;

public class GalleryAdapter extends BaseAdapter {

    private static final String TAG = "GalleryAdapter";
    private LayoutInflater inflater;
    private List<File> data;
    private Activity mContext;
    /**
     * Count fixed at construction; items added to or removed from the list later do not change
     * getCount.
     */
    private int mSizeData = 0;

    public GalleryAdapter(Activity context, List<File> arrayData) {
        this.mContext = context;
        this.data = arrayData;
        mSizeData = data.size();
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mSizeData;
    }

    @Override
    public File getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Scale type and height are set only when a row is first inflated; recycled views keep
        // them.
        if (view == null) {
            view = inflater.inflate(R.layout.item_sticker_photo, viewGroup, false);
            ViewHolder holder = new ViewHolder();
            holder.imgPhoto = (ImageView) view.findViewById(R.id.image_sticker);
            holder.imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            resizeImage(holder.imgPhoto);
            view.setTag(holder);
        }

        final ViewHolder holder = (ViewHolder) view.getTag();
        ExtraUtils.displayImage(mContext, holder.imgPhoto, data.get(position).getAbsolutePath(), new IOnResourceReady() {
            @Override
            public void OnResourceReady(Bitmap drawable) {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                holder.imgPhoto.startAnimation(anim);
            }

            @Override
            public void onLoadFailed() {
                // do nothing
            }
        });
        return view;
    }


    private void resizeImage(ImageView img) {
        // For instance a 1080-pixel-wide screen with three columns gives 360-pixel-tall cells.
        img.getLayoutParams().height = ExtraUtils.getDisplayInfo(mContext).widthPixels
                / AppConst.COLUMNS_GRID_GALLERY;
    }

    private static class ViewHolder {
        private ImageView imgPhoto;
    }
}
