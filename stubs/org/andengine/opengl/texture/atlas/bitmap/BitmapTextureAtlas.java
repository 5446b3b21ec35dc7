// Stand-in for org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas of AndEngine (GLES2 branch).
package org.andengine.opengl.texture.atlas.bitmap;

/**
 * Stand-in for AndEngine's BitmapTextureAtlas. With no GL there is no texture memory to fill:
 * load and unload do nothing; the regions keep their Bitmaps.
 */
public class BitmapTextureAtlas {
    /**
     * Takes only the size and keeps nothing; AndEngine's constructor also takes a TextureManager
     * first.
     */
    public BitmapTextureAtlas(int pWidth, int pHeight) {
    }

    public void load() {
    }

    public void unload() {
    }
}
