// Stand-in for org.andengine.entity.Entity of AndEngine (GLES2 branch).
package org.andengine.entity;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's Entity (GLES2), drawn with android.graphics.Canvas. The lists are
 * thread-safe, so entities may be attached from a background thread. An entity's alpha applies
 * to itself only, so a transparent container still shows its children.
 */
public class Entity implements IEntity {
    /**
     * Children, handlers and modifiers sit in copy-on-write lists, so a tick or draw walks a
     * snapshot and an attach or detach made meanwhile shows up only on the next pass, while
     * AndEngine's Entity keeps its children in an unsynchronized list.
     */
    private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
    private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
    private final List<IEntityModifier> mEntityModifiers = new CopyOnWriteArrayList<IEntityModifier>();
    private final Color mColor = new Color(1, 1, 1, 1);
    private IEntity mParent;
    protected float mX;
    protected float mY;
    private boolean mVisible = true;
    private float mRotation;
    private float mScaleX = 1;
    private float mScaleY = 1;
    private int mZIndex;
    private int mTag;
    private boolean mClipChildren;

    public Entity() {
        this(0, 0);
    }

    public Entity(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    @Override
    public void setX(float pX) {
        mX = pX;
    }

    @Override
    public void setY(float pY) {
        mY = pY;
    }

    @Override
    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public IEntity getParent() {
        return mParent;
    }

    @Override
    public void setParent(IEntity pEntity) {
        mParent = pEntity;
    }

    @Override
    public void attachChild(IEntity pEntity) {
        if (pEntity.getParent() != null) {
            throw new IllegalStateException("pEntity already has a parent!");
        }
        mChildren.add(pEntity);
        pEntity.setParent(this);
    }

    @Override
    public boolean detachChild(IEntity pEntity) {
        boolean removed = mChildren.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
        }
        return removed;
    }

    @Override
    public boolean detachSelf() {
        IEntity parent = mParent;
        return parent != null && parent.detachChild(this);
    }

    @Override
    public int getChildCount() {
        return mChildren.size();
    }

    @Override
    public IEntity getChildByIndex(int pIndex) {
        return mChildren.get(pIndex);
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public void setVisible(boolean pVisible) {
        mVisible = pVisible;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public void setRotation(float pRotation) {
        mRotation = pRotation;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    @Override
    public void setScale(float pScale) {
        setScale(pScale, pScale);
    }

    @Override
    public void setScale(float pScaleX, float pScaleY) {
        mScaleX = pScaleX;
        mScaleY = pScaleY;
    }

    @Override
    public Color getColor() {
        return mColor;
    }

    @Override
    public void setColor(float pRed, float pGreen, float pBlue) {
        mColor.set(pRed, pGreen, pBlue);
    }

    @Override
    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        mColor.set(pRed, pGreen, pBlue, pAlpha);
    }

    @Override
    public void setColor(Color pColor) {
        mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    @Override
    public float getAlpha() {
        return mColor.getAlpha();
    }

    @Override
    public void setAlpha(float pAlpha) {
        mColor.setAlpha(pAlpha);
    }

    @Override
    public int getZIndex() {
        return mZIndex;
    }

    @Override
    public void setZIndex(int pZIndex) {
        mZIndex = pZIndex;
    }

    @Override
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(IEntity a, IEntity b) {
                return Integer.compare(a.getZIndex(), b.getZIndex());
            }
        });
    }

    @Override
    public int getTag() {
        return mTag;
    }

    @Override
    public void setTag(int pTag) {
        mTag = pTag;
    }

    @Override
    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    @Override
    public void registerEntityModifier(IEntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    @Override
    public float[] convertLocalToSceneCoordinates(float pX, float pY) {
        float[] point = {pX, pY};
        getLocalToParentMatrix().mapPoints(point);
        return mParent == null ? point : mParent.convertLocalToSceneCoordinates(point[0], point[1]);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(float pX, float pY) {
        float[] point = mParent == null ? new float[]{pX, pY}
                : mParent.convertSceneToLocalCoordinates(pX, pY);
        Matrix parentToLocal = new Matrix();
        getLocalToParentMatrix().invert(parentToLocal);
        parentToLocal.mapPoints(point);
        return point;
    }

    @Override
    public boolean isClipChildren() {
        return mClipChildren;
    }

    @Override
    public void setClipChildren(boolean pClipChildren) {
        mClipChildren = pClipChildren;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (IEntityModifier modifier : mEntityModifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
        }
        for (IUpdateHandler updateHandler : mUpdateHandlers) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (IEntity child : mChildren) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public void onDraw(Canvas pCanvas) {
        if (!mVisible) {
            return;
        }
        int saveCount = pCanvas.save();
        pCanvas.concat(getLocalToParentMatrix());
        draw(pCanvas);
        drawChildren(pCanvas);
        pCanvas.restoreToCount(saveCount);
    }

    /** Draws this entity's own pixels in its local coordinates; a plain entity has none. */
    protected void draw(Canvas pCanvas) {
    }

    protected void drawChildren(Canvas pCanvas) {
        for (IEntity child : mChildren) {
            child.onDraw(pCanvas);
        }
    }

    /** The rotation and scale centre: the shape's centre. */
    protected float getDefaultCenterX() {
        return 0;
    }

    protected float getDefaultCenterY() {
        return 0;
    }

    /** Scale, then rotation, both about the centre, then the position. */
    protected Matrix getLocalToParentMatrix() {
        Matrix matrix = new Matrix();
        matrix.postScale(mScaleX, mScaleY, getDefaultCenterX(), getDefaultCenterY());
        matrix.postRotate(mRotation, getDefaultCenterX(), getDefaultCenterY());
        matrix.postTranslate(mX, mY);
        return matrix;
    }
}
