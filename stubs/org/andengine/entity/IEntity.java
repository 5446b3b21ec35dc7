// Stand-in for org.andengine.entity.IEntity of AndEngine (GLES2 branch).
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.color.Color;

/**
 * Stand-in for AndEngine's IEntity (GLES2): a node of the scene graph. y grows downward and
 * (x, y) is the top-left corner in the parent's coordinates.
 */
public interface IEntity {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    IEntity getParent();

    void setParent(IEntity pEntity);

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    boolean detachSelf();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    boolean isVisible();

    void setVisible(boolean pVisible);

    float getRotation();

    void setRotation(float pRotation);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    void setScale(float pScaleX, float pScaleY);

    Color getColor();

    void setColor(float pRed, float pGreen, float pBlue);

    void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

    void setColor(Color pColor);

    float getAlpha();

    void setAlpha(float pAlpha);

    int getZIndex();

    void setZIndex(int pZIndex);

    void sortChildren();

    int getTag();

    void setTag(int pTag);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    void registerEntityModifier(IEntityModifier pEntityModifier);

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    /** Stand-in: whether the children are clipped to this entity's bounds when drawn. */
    boolean isClipChildren();

    void setClipChildren(boolean pClipChildren);

    /** One engine tick: modifiers, update handlers, then the children. */
    void onUpdate(float pSecondsElapsed);

    /** Stand-in renderer: draws this entity and its children with the canvas. */
    void onDraw(Canvas pCanvas);
}
