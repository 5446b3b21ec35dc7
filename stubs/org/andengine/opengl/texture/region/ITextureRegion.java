// Stand-in for org.andengine.opengl.texture.region.ITextureRegion of AndEngine (GLES2 branch).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

/**
 * Stand-in for AndEngine's ITextureRegion: an image a Sprite draws, held as an android Bitmap.
 */
public interface ITextureRegion {
    float getWidth();

    float getHeight();

    /** Stand-in: the image itself. */
    Bitmap getBitmap();
}
