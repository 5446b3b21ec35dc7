// Stand-in for org.andengine.engine.camera.Camera of AndEngine (GLES2 branch).
package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine's Camera. The stand-in draws the scene one scene unit per pixel from
 * the top-left, so the camera needs nothing.
 */
public class Camera {
    /**
     * All four arguments are ignored, unlike AndEngine, where they set the scene area the camera
     * shows.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }
}
