// Stand-in for org.andengine.engine.handler.timer.ITimerCallback of AndEngine (GLES2 branch).
package org.andengine.engine.handler.timer;

/**
 * Stand-in for AndEngine's ITimerCallback.
 */
public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
