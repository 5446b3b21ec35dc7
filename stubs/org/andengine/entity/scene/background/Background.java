// Stand-in for org.andengine.entity.scene.background.Background of AndEngine (GLES2 branch).
package org.andengine.entity.scene.background;

import android.graphics.Canvas;

import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Background: fills the scene with one colour.
 */
public class Background implements IBackground {
    private final Color mColor;

    public Background(float pRed, float pGreen, float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue);
    }

    @Override
    public void onDraw(Canvas pCanvas) {
        pCanvas.drawColor(mColor.getARGBPackedInt());
    }
}
