// Stand-in for org.andengine.engine.handler.IUpdateHandler of AndEngine (GLES2 branch).
package org.andengine.engine.handler;

/**
 * Stand-in for AndEngine's IUpdateHandler: called on every engine tick with the seconds since the
 * last one.
 */
public interface IUpdateHandler {
    /**
     * Only onUpdate is declared, while AndEngine's IUpdateHandler also declares reset.
     */
    void onUpdate(float pSecondsElapsed);
}
