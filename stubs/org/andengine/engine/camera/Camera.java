// Stand-in for org.andengine.engine.camera.Camera of AndEngine (GLES2 branch).
package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera. The stand-in draws the scene one scene unit per pixel from
 * the top-left, so the camera only records the visible area.
 */
public class Camera {
    private final float mXMin;
    private final float mYMin;
    private final float mWidth;
    private final float mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
