// Stand-in for org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas of AndEngine (GLES2 branch).
package org.andengine.opengl.texture.atlas.bitmap;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas. With no GL there is no texture memory to fill:
 * load and unload only track the state; the regions keep their Bitmaps.
 */
public class BitmapTextureAtlas {
    private final int mWidth;
    private final int mHeight;
    private boolean mLoaded;

    public BitmapTextureAtlas(int pWidth, int pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public void load() {
        mLoaded = true;
    }

    public void unload() {
        mLoaded = false;
    }

    public boolean isLoadedToHardware() {
        return mLoaded;
    }
}
