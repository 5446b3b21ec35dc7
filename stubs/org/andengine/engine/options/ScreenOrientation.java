// Stand-in for org.andengine.engine.options.ScreenOrientation of AndEngine (GLES2 branch).
package org.andengine.engine.options;

/**
 * Stand-in for AndEngine's ScreenOrientation.
 */
public enum ScreenOrientation {
    /**
     * Only the two fixed orientations exist, while AndEngine also has LANDSCAPE_SENSOR and
     * PORTRAIT_SENSOR.
     */
    LANDSCAPE_FIXED,
    PORTRAIT_FIXED
}
