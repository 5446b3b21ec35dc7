// Stand-in for org.andengine.entity.scene.IOnSceneTouchListener of AndEngine (GLES2 branch).
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's IOnSceneTouchListener: gets the touches no touch area took.
 */
public interface IOnSceneTouchListener {
    /**
     * Never called in this stub; AndEngine's Scene calls the listener set with
     * setOnSceneTouchListener.
     */
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
