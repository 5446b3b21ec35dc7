// Stand-in for org.andengine.entity.shape.RectangularShape of AndEngine (GLES2 branch).
package org.andengine.entity.shape;

import android.graphics.Canvas;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's RectangularShape: a shape with a size, rotated and scaled about its
 * centre, and a touch area over its bounds.
 */
public abstract class RectangularShape extends Shape implements ITouchArea {
    /**
     * Changing the size rebuilds no vertices, unlike AndEngine's shape. Drawing and contains read
     * mWidth and mHeight directly.
     */
    protected float mWidth;
    protected float mHeight;

    public RectangularShape(float pX, float pY, float pWidth, float pHeight,
                            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pVertexBufferObjectManager);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getWidth() {
        return mWidth;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    public void setSize(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }

    @Override
    protected void drawChildren(Canvas pCanvas) {
        if (isClipChildren()) {
            pCanvas.clipRect(0, 0, mWidth, mHeight);
        }
        super.drawChildren(pCanvas);
    }

    @Override
    protected float getDefaultCenterX() {
        return mWidth * 0.5f;
    }

    @Override
    protected float getDefaultCenterY() {
        return mHeight * 0.5f;
    }
}
