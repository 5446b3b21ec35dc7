// Stand-in for org.andengine.entity.modifier.EntityModifier of AndEngine (GLES2 branch).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's duration modifiers: sets a value from the share of the duration done,
 * then calls onModifierFinished once.
 */
public abstract class EntityModifier implements IEntityModifier {
    private final float mDuration;
    private float mSecondsElapsed;
    private boolean mFinished;

    protected EntityModifier(float pDuration) {
        mDuration = pDuration;
    }

    @Override
    public void onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return;
        }
        // Progress runs linearly with time; these modifiers take no ease function or modifier
        // listener, both of which AndEngine's constructors accept.
        mSecondsElapsed = Math.min(mSecondsElapsed + pSecondsElapsed, mDuration);
        onSetValue(pItem, mDuration > 0 ? mSecondsElapsed / mDuration : 1);
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(pItem);
        }
    }

    /** pPercentageDone runs from 0 to 1. */
    protected abstract void onSetValue(IEntity pItem, float pPercentageDone);

    protected void onModifierFinished(IEntity pItem) {
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }
}
