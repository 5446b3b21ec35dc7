// Stand-in for org.andengine.entity.primitive.Rectangle of AndEngine (GLES2 branch).
package org.andengine.entity.primitive;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Rectangle: filled with its colour and alpha.
 */
public class Rectangle extends RectangularShape {
    private final Paint mPaint = new Paint();

    public Rectangle(float pX, float pY, float pWidth, float pHeight,
                     VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    @Override
    protected void draw(Canvas pCanvas) {
        if (getAlpha() > 0) {
            mPaint.setColor(getColor().getARGBPackedInt());
            pCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
        }
    }
}
