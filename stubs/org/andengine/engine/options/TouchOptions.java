// Stand-in for org.andengine.engine.options.TouchOptions of AndEngine (GLES2 branch).
package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's TouchOptions: without multi-touch only the first pointer reaches the
 * scene.
 */
public class TouchOptions {
    private boolean mNeedsMultiTouch;

    public boolean needsMultiTouch() {
        return mNeedsMultiTouch;
    }

    public void setNeedsMultiTouch(boolean pNeedsMultiTouch) {
        mNeedsMultiTouch = pNeedsMultiTouch;
    }
}
