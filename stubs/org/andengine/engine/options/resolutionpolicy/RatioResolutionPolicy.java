// Stand-in for org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy of AndEngine (GLES2 branch).
package org.andengine.engine.options.resolutionpolicy;

/**
 * Stand-in for AndEngine's RatioResolutionPolicy.
 */
public class RatioResolutionPolicy implements IResolutionPolicy {
    /**
     * Width and height are ignored, unlike AndEngine, where they give the aspect ratio the render
     * view is fitted to.
     */
    public RatioResolutionPolicy(float pWidth, float pHeight) {
    }
}
