/*
 * Keeps two filter states: the shown one (bitmapCurrent, alphaCurrent and the sprite photoCurrent)
 * and the applied one (bitmapApply, alphaApply). load and filterOriginal change the shown bitmap
 * through showFilter, and updateAlpha changes its alpha. filterApply copies shown to applied, and
 * filterCancel copies applied back to shown and refreshes the slider through listFilter.
 * resizeRectangleFilter must follow every move or zoom of the photo sprite, or the overlay drifts
 * off it.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Bitmap;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.IBitmap;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnLoadImageFromURL;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Transparent layer over the photo that holds the filter image, stretched over the photo at
 * alphaCurrent percent. Apply keeps the current filter and alpha; cancel goes back to them.
 */
public class RectangleFilter extends RectangleBaseClipping {
    private PhotoEditorActivity photoEditorActivity;
    private ListFilter listFilter;

    private Sprite photoCurrent;
    private Bitmap bitmapCurrent;
    /**
     * A percent from 0 to 100, divided by 100 whenever it reaches a sprite.
     */
    private int alphaCurrent = AppConst.ALPHA_FILTER;

    private Bitmap bitmapApply;
    private int alphaApply = AppConst.ALPHA_FILTER;

    public RectangleFilter(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        // Only the rectangle's own fill is hidden; the overlay sprite draws with its own alpha.
        setAlpha(0);
    }

    public void setListFilter(ListFilter listFilter) {
        this.listFilter = listFilter;
    }

    /**
     * Downloads the filter image and lays it over the photo; the callback runs on the UI thread,
     * onFail when the download fails (the overlay then stays as it was).
     */
    public void load(final String url, final OnLoadImageFromURL onLoadImageFromURL) {
        RectangleFrame.loadFromURL(photoEditorActivity, url, new IBitmap() {
            @Override
            public void onCompleted(Bitmap mBitmap) {
                showFilter(mBitmap);
            }
        }, onLoadImageFromURL);
    }

    /**
     * Puts bitmap in the overlay, or removes the overlay for null.
     */
    private void showFilter(Bitmap bitmap) {
        // The new sprite is attached before the old one is detached.
        Sprite oldPhoto = photoCurrent;
        bitmapCurrent = bitmap;
        photoCurrent = null;
        if (bitmap != null) {
            // Built at the layer's present size; later size changes reach it only through
            // resizeRectangleFilter.
            photoCurrent = new Sprite(0, 0, getWidth(), getHeight(), new TextureRegion(bitmap), getVertexBufferObjectManager());
            // The current percent carries over to a new filter: with alphaCurrent 45, any filter
            // loaded next shows at 0.45.
            photoCurrent.setAlpha(alphaCurrent / 100f);
            attachChild(photoCurrent);
        }
        if (oldPhoto != null) {
            oldPhoto.detachSelf();
        }
    }

    /**
     * progress is a percent: 45 gives alpha 0.45.
     */
    public void updateAlpha(int progress) {
        alphaCurrent = progress;
        if (photoCurrent != null) {
            photoCurrent.setAlpha(progress / 100f);
        }
    }

    public void filterOriginal() {
        showFilter(null);
    }

    public void filterApply() {
        // Stores references only, so a later cancel compares bitmaps by identity.
        bitmapApply = bitmapCurrent;
        alphaApply = alphaCurrent;
    }

    /**
     * Back to the filter and alpha of the last apply (no overlay if none), and the seek bar with
     * them.
     */
    public void filterCancel() {
        alphaCurrent = alphaApply;
        // Identity check: the sprite is rebuilt only when the shown bitmap is not the applied one;
        // otherwise only the alpha is reset below.
        if (bitmapCurrent != bitmapApply) {
            showFilter(bitmapApply);
        }
        // Brings the sprite, if any, to the restored percent.
        updateAlpha(alphaCurrent);
        // listFilter may not be set yet; then only the overlay is reset.
        if (listFilter != null) {
            listFilter.updateProgress();
        }
    }

    /**
     * Lays the layer and the overlay over the sprite's bounds on screen.
     */
    public void resizeRectangleFilter(Sprite sprite) {
        // bounds holds x, y, width and height in this layer's parent coordinates.
        float[] bounds = RectangleTextAndSticker.getBoundsInParent(this, sprite);
        setPosition(bounds[0], bounds[1]);
        setSize(bounds[2], bounds[3]);
        if (photoCurrent != null) {
            photoCurrent.setSize(bounds[2], bounds[3]);
        }
    }

    public Sprite getPhotoCurrent() {
        return photoCurrent;
    }

    public int getAlphaCurrent() {
        return alphaCurrent;
    }

    /**
     * Stores the percent without touching the sprite; updateAlpha is the call that shows it.
     */
    public void setAlphaCurrent(int alphaCurrent) {
        this.alphaCurrent = alphaCurrent;
    }
}
