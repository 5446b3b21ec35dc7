// Stand-in for org.andengine.entity.modifier.IEntityModifier of AndEngine (GLES2 branch).
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's IEntityModifier: changes an entity over time, advanced by the engine
 * tick; the entity drops it once finished.
 */
public interface IEntityModifier {
    /**
     * Returns nothing, while AndEngine's onUpdate returns the seconds it used; reset and the
     * listener methods of AndEngine's interface are absent.
     */
    void onUpdate(float pSecondsElapsed, IEntity pItem);

    boolean isFinished();
}
