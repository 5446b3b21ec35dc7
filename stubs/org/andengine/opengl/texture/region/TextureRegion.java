// Stand-in for org.andengine.opengl.texture.region.TextureRegion of AndEngine (GLES2 branch).
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for AndEngine's TextureRegion: the whole of one Bitmap.
 */
public class TextureRegion implements ITextureRegion {
    private final Bitmap mBitmap;

    /**
     * Wraps a whole Bitmap, so its size is the Bitmap's; AndEngine's TextureRegion is a rectangle
     * on a texture, given by its position and size.
     */
    public TextureRegion(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    /**
     * Decodes and closes pInputStream; the new atlas goes into pList. Null when it does not decode.
     */
    public static ITextureRegion decode(InputStream pInputStream, int pWidth, int pHeight,
                                        ArrayList<BitmapTextureAtlas> pList) throws IOException {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(pInputStream);
        } finally {
            pInputStream.close();
        }
        if (bitmap == null) {
            return null;
        }
        BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(pWidth, pHeight);
        bitmapTextureAtlas.load();
        pList.add(bitmapTextureAtlas);
        return new TextureRegion(bitmap);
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
