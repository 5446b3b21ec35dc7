// Stand-in for org.andengine.entity.sprite.AnimatedSprite of AndEngine (GLES2 branch).
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's AnimatedSprite, which the project names only as a type: a Sprite of
 * one frame.
 */
public class AnimatedSprite extends Sprite {
    /**
     * Takes a plain region and shows it whole; AndEngine's AnimatedSprite takes an
     * ITiledTextureRegion and animates its tiles.
     */
    public AnimatedSprite(float pX, float pY, ITextureRegion pTextureRegion,
                          VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
    }
}
