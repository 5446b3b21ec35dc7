// Stand-in for org.andengine.engine.options.RenderOptions of AndEngine (GLES2 branch).
package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's RenderOptions. GL dithering and multi-sampling have no Canvas
 * counterpart here; the flags are ignored.
 */
public class RenderOptions {
    public void setDithering(boolean pDithering) {
    }

    public void setMultiSampling(boolean pMultiSampling) {
    }
}
