// Stand-in for org.andengine.engine.options.EngineOptions of AndEngine (GLES2 branch).
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

/**
 * Stand-in for AndEngine's EngineOptions. Full screen is the activity's own window flag here.
 */
public class EngineOptions {
    private final ScreenOrientation mScreenOrientation;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final TouchOptions mTouchOptions = new TouchOptions();

    /**
     * Only the orientation is kept; the full-screen flag, the resolution policy and the camera are
     * dropped, while AndEngine's EngineOptions keeps them.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         IResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mScreenOrientation = pScreenOrientation;
    }

    public ScreenOrientation getScreenOrientation() {
        return mScreenOrientation;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public TouchOptions getTouchOptions() {
        return mTouchOptions;
    }
}
