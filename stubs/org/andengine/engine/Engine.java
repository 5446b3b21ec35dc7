// Stand-in for org.andengine.engine.Engine of AndEngine (GLES2 branch).
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Engine. The update thread is the main looper: while started, a tick
 * posted every 16 ms runs the engine's update handlers, then the scene's modifiers and handlers.
 */
public class Engine {
    private static final long TICK_MILLIS = 16;

    private final EngineOptions mEngineOptions;
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    /**
     * Ticks are posted to the main thread's looper, so update handlers, scene updates and touch
     * handling all run on the UI thread here, unlike AndEngine, whose Engine runs updates on a
     * separate update thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickMillis;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float secondsElapsed = (now - mLastTickMillis) / 1000f;
            mLastTickMillis = now;
            onUpdate(secondsElapsed);
            if (mRunning) {
                mHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public Engine(EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(Scene pScene) {
        mScene = pScene;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickMillis = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTick, TICK_MILLIS);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    /**
     * Takes float seconds, where AndEngine's Engine.onUpdate takes a long count of nanoseconds,
     * and no camera is updated here.
     */
    protected void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler updateHandler : mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * Stand-in: hands a view's motion event to the scene, one TouchEvent per pointer, in scene
     * coordinates (one scene unit per pixel from the top-left).
     */
    public boolean onTouchEvent(MotionEvent pMotionEvent) {
        Scene scene = mScene;
        if (scene == null) {
            return false;
        }
        switch (pMotionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                onTouchPointer(scene, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                onTouchPointer(scene, pMotionEvent, pMotionEvent.getActionIndex(), TouchEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                int action = pMotionEvent.getActionMasked() == MotionEvent.ACTION_MOVE
                        ? TouchEvent.ACTION_MOVE : TouchEvent.ACTION_CANCEL;
                for (int i = 0; i < pMotionEvent.getPointerCount(); i++) {
                    onTouchPointer(scene, pMotionEvent, i, action);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    private void onTouchPointer(Scene pScene, MotionEvent pMotionEvent, int pPointerIndex, int pAction) {
        int pointerID = pMotionEvent.getPointerId(pPointerIndex);
        if (pointerID != 0 && !mEngineOptions.getTouchOptions().needsMultiTouch()) {
            return;
        }
        pScene.onSceneTouchEvent(new TouchEvent(pMotionEvent.getX(pPointerIndex),
                pMotionEvent.getY(pPointerIndex), pAction, pointerID));
    }
}
