// Stand-in for org.andengine.entity.modifier.MoveModifier of AndEngine (GLES2 branch).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's MoveModifier (GLES2 argument order: fromX, toX, fromY, toY): moves
 * the entity in a straight line over the duration.
 */
public class MoveModifier extends EntityModifier {
    private final float mFromX;
    private final float mToX;
    private final float mFromY;
    private final float mToY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        super(pDuration);
        mFromX = pFromX;
        mToX = pToX;
        mFromY = pFromY;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setPosition(mFromX + (mToX - mFromX) * pPercentageDone,
                mFromY + (mToY - mFromY) * pPercentageDone);
    }
}
