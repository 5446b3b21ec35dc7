// Stand-in for org.andengine.opengl.texture.region.TextureRegion of AndEngine (GLES2 branch).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * Stand-in for AndEngine's TextureRegion: the whole of one Bitmap.
 */
public class TextureRegion implements ITextureRegion {
    private final Bitmap mBitmap;

    public TextureRegion(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    @Override
    public float getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public float getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }
}
