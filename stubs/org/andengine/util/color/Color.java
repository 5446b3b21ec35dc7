// Stand-in for org.andengine.util.color.Color of AndEngine (GLES2 branch).
package org.andengine.util.color;

/**
 * Stand-in for AndEngine's Color (GLES2): red, green, blue and alpha from 0 to 1.
 */
public class Color {
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    private float mRed;
    private float mGreen;
    private float mBlue;
    private float mAlpha;

    public Color(float pRed, float pGreen, float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
        set(pRed, pGreen, pBlue, pAlpha);
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void set(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void set(float pRed, float pGreen, float pBlue, float pAlpha) {
        set(pRed, pGreen, pBlue);
        mAlpha = pAlpha;
    }

    public void setAlpha(float pAlpha) {
        mAlpha = pAlpha;
    }

    /** The colour as an android ARGB int, e.g. (1, 0, 0, 0.5) gives 0x80FF0000. */
    public int getARGBPackedInt() {
        return android.graphics.Color.argb(Math.round(mAlpha * 255), Math.round(mRed * 255),
                Math.round(mGreen * 255), Math.round(mBlue * 255));
    }
}
