// Stand-in for org.andengine.entity.scene.Scene of AndEngine (GLES2 branch).
package org.andengine.entity.scene;

import android.graphics.Canvas;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.background.IBackground;
import org.andengine.input.touch.TouchEvent;

/**
 * Stand-in for AndEngine's Scene: the root entity. It paints its background, then its children,
 * and hands touches to its touch areas.
 */
public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new CopyOnWriteArrayList<ITouchArea>();
    // Pointer id -> the area that took that pointer's down, while binding is on.
    private final SparseArray<ITouchArea> mBoundTouchAreas = new SparseArray<ITouchArea>();
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mOnAreaTouchTraversalFrontToBack;
    private IBackground mBackground = new Background(0, 0, 0);

    public void registerTouchArea(ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    /** With binding on, the moves and the up of a pointer go to the area that took its down. */
    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    /** The area registered last (drawn last, so on top) is asked first. */
    public void setOnAreaTouchTraversalFrontToBack() {
        mOnAreaTouchTraversalFrontToBack = true;
    }

    public void setBackground(IBackground pBackground) {
        mBackground = pBackground;
    }

    /** Called on the main thread with a touch in scene coordinates. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        int pointerID = pSceneTouchEvent.getPointerID();
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
            ITouchArea boundTouchArea = mBoundTouchAreas.get(pointerID);
            if (boundTouchArea != null) {
                if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
                    mBoundTouchAreas.remove(pointerID);
                }
                float[] local = boundTouchArea.convertSceneToLocalCoordinates(x, y);
                boundTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
                return true;
            }
        }
        ITouchArea[] touchAreas = mTouchAreas.toArray(new ITouchArea[0]);
        for (int i = 0; i < touchAreas.length; i++) {
            ITouchArea touchArea = touchAreas[mOnAreaTouchTraversalFrontToBack ? touchAreas.length - 1 - i : i];
            if (touchArea instanceof IEntity && !((IEntity) touchArea).isVisible()) {
                continue;
            }
            if (touchArea.contains(x, y)) {
                float[] local = touchArea.convertSceneToLocalCoordinates(x, y);
                if (touchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
                        mBoundTouchAreas.put(pointerID, touchArea);
                    }
                    return true;
                }
            }
        }
        // The stub ends here with false because it has no setOnSceneTouchListener, while
        // AndEngine's Scene passes a touch that no area took to the listener set that way.
        return false;
    }

    @Override
    protected void draw(Canvas pCanvas) {
        if (mBackground != null) {
            mBackground.onDraw(pCanvas);
        }
    }
}
