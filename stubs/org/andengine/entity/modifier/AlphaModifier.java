// Stand-in for org.andengine.entity.modifier.AlphaModifier of AndEngine (GLES2 branch).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's AlphaModifier: fades the entity's alpha over the duration.
 */
public class AlphaModifier extends EntityModifier {
    private final float mFromAlpha;
    private final float mToAlpha;

    public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
        super(pDuration);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    @Override
    protected void onSetValue(IEntity pItem, float pPercentageDone) {
        pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * pPercentageDone);
    }
}
