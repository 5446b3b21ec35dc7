// Stand-in for org.andengine.entity.scene.background.IBackground of AndEngine (GLES2 branch).
package org.andengine.entity.scene.background;

import android.graphics.Canvas;

/**
 * Stand-in for AndEngine's IBackground: what a Scene paints before its children.
 */
public interface IBackground {
    void onDraw(Canvas pCanvas);
}
