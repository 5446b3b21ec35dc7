/*
 * Shows one frame image, loaded from a file by loadFrameFromPathFile or from a URL by
 * downloadFrameFromURL. Both paths end in setFrame, which scales the bitmap to fit, swaps in a new
 * sprite and detaches the old one. loadFromURL is shared with RectangleFilter. When
 * heightLayoutBottom is above 0, it caps the frame's height at the room above the bottom tools.
 * Every success callback runs only once the new sprite is in place.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.IBitmap;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnLoadImageFromURL;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Transparent rectangle holding the frame or layout image. The image is fitted inside the
 * rectangle, keeping its aspect ratio, with its top-left corner at 0,0.
 */
public class RectangleFrame extends RectangleBaseClipping {
    private PhotoEditorActivity photoEditorActivity;
    private Sprite frame;
    /**
     * 0 means no cap; setFrame then uses the rectangle's full height.
     */
    private int heightLayoutBottom = 0;

    public RectangleFrame(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        setAlpha(0);
    }

    /**
     * Decodes the frame file and calls iClose once the frame sprite exists. Without loading the
     * work runs on the calling thread; with it, on a background thread behind the loading view.
     * A file that does not decode leaves the frame as it was and iClose uncalled.
     */
    public void loadFrameFromPathFile(final Uri uri, final IClose iClose, boolean isShowLoading) {
        if (!isShowLoading) {
            // decodeFile returns null for a missing or undecodable file, so setFrame returns false
            // and iClose is skipped.
            if (setFrame(BitmapFactory.decodeFile(uri.getPath())) && iClose != null) {
                iClose.onClose();
            }
            return;
        }
        // The loading view hides in onCompleted whatever the result.
        UtilLib.getInstance().showLoading(photoEditorActivity);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            // Written by onDoBackGround and read by onCompleted.
            boolean isLoaded;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                isLoaded = setFrame(BitmapFactory.decodeFile(uri.getPath()));
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
                if (isLoaded && iClose != null) {
                    iClose.onClose();
                }
            }
        });
    }

    /**
     * Loads the image and replaces the frame with it. onCompleted runs on the UI thread after the
     * sprite is replaced; a failed download keeps the old frame and calls onFail.
     */
    public void downloadFrameFromURL(final String url, final OnLoadImageFromURL onLoadImageFromURL) {
        loadFromURL(photoEditorActivity, url, new IBitmap() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                setFrame(mBitmap);
            }
        }, onLoadImageFromURL);
    }

    /**
     * Loads the image through Glide. onLoaded puts it in place first, then onLoadImageFromURL, if
     * any, hears of it on the UI thread: onFail when the download fails.
     */
    static void loadFromURL(Context context, String url, final IBitmap onLoaded, final OnLoadImageFromURL onLoadImageFromURL) {
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // onLoaded runs first, so a listener that reads the sprite already sees the new
                // one.
                onLoaded.onCompleted(bitmap);
                if (onLoadImageFromURL != null) {
                    onLoadImageFromURL.onCompleted(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // On failure onLoaded is never called, so the old frame or filter stays.
                if (onLoadImageFromURL != null) {
                    onLoadImageFromURL.onFail();
                }
            }
        });
    }

    /**
     * The frame may not reach below the top of the bottom tools. Example: screen 1280 and tools
     * 180 give at most 1100.
     */
    private boolean setFrame(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Fit: the smaller of the two ratios wins. With a 720x1280 rectangle, a 1000x2000 bitmap
        // and tools of 180 on a 1280 screen, maxHeight is 1100, the scale is min(0.72, 0.55) =
        // 0.55, and the frame is 550x1100.
        float maxWidth = getWidth();
        float maxHeight = getHeight();
        if (heightLayoutBottom > 0) {
            maxHeight = Math.min(maxHeight, ConfigScreen.SCREENHEIGHT - heightLayoutBottom);
        }
        // The scale can exceed 1, so a small image is enlarged to fit.
        float scale = Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight());
        // Anchored at 0,0 and not centred: any spare space stays at the right or the bottom.
        Sprite newFrame = new Sprite(0, 0, bitmap.getWidth() * scale, bitmap.getHeight() * scale,
                new TextureRegion(bitmap), getVertexBufferObjectManager());
        final Sprite oldFrame = frame;
        frame = newFrame;
        attachChild(newFrame);
        if (oldFrame != null) {
            oldFrame.detachSelf();
        }
        return true;
    }

    public Sprite getFrame() {
        return frame;
    }

    /**
     * Only frames set after this call use the new value; the frame already shown is not rescaled.
     */
    public void setHeightLayoutBottom(int heightLayoutBottom) {
        this.heightLayoutBottom = heightLayoutBottom;
    }
}
