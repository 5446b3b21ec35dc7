// Stand-in for org.andengine.opengl.view.RenderSurfaceView of AndEngine (GLES2 branch).
package org.andengine.opengl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;

/**
 * Stand-in for AndEngine's RenderSurfaceView: a plain View that draws the engine's scene with the
 * Canvas renderer after every engine tick and feeds its touches to the scene.
 */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    /**
     * The listener is ignored here; AndEngine's setRenderer gives it to its renderer, which calls
     * it as the GL surface is created and changed.
     */
    public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
        mEngine = pEngine;
        pEngine.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Scene scene = mEngine == null ? null : mEngine.getScene();
        if (scene != null) {
            scene.onDraw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mEngine != null && mEngine.onTouchEvent(event);
    }
}
