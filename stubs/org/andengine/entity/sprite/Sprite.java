// Stand-in for org.andengine.entity.sprite.Sprite of AndEngine (GLES2 branch).
package org.andengine.entity.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Sprite: draws its region's Bitmap stretched over its size, flipped
 * about its centre when asked, its colour multiplying the pixels and its alpha fading them.
 */
public class Sprite extends RectangularShape {
    private final ITextureRegion mTextureRegion;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean mFlippedHorizontal;
    private boolean mFlippedVertical;

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
                pVertexBufferObjectManager);
    }

    public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
                  VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public boolean isFlippedHorizontal() {
        return mFlippedHorizontal;
    }

    public void setFlippedHorizontal(boolean pFlippedHorizontal) {
        mFlippedHorizontal = pFlippedHorizontal;
    }

    public boolean isFlippedVertical() {
        return mFlippedVertical;
    }

    public void setFlippedVertical(boolean pFlippedVertical) {
        mFlippedVertical = pFlippedVertical;
    }

    @Override
    protected void draw(Canvas pCanvas) {
        Bitmap bitmap = mTextureRegion.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Color color = getColor();
        mPaint.setAlpha(Math.round(color.getAlpha() * 255));
        if (color.getRed() != 1 || color.getGreen() != 1 || color.getBlue() != 1) {
            ColorMatrix tint = new ColorMatrix();
            tint.setScale(color.getRed(), color.getGreen(), color.getBlue(), 1);
            mPaint.setColorFilter(new ColorMatrixColorFilter(tint));
        } else {
            mPaint.setColorFilter(null);
        }
        int saveCount = pCanvas.save();
        pCanvas.scale(mFlippedHorizontal ? -1 : 1, mFlippedVertical ? -1 : 1, mWidth / 2, mHeight / 2);
        pCanvas.drawBitmap(bitmap, null, new RectF(0, 0, mWidth, mHeight), mPaint);
        pCanvas.restoreToCount(saveCount);
    }
}
