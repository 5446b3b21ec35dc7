// Stand-in for org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy of AndEngine (GLES2 branch).
package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's RatioResolutionPolicy.
 */
public class RatioResolutionPolicy implements IResolutionPolicy {
    private final float mWidth;
    private final float mHeight;

    public RatioResolutionPolicy(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }
}
