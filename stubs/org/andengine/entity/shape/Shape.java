// Stand-in for org.andengine.entity.shape.Shape of AndEngine (GLES2 branch).
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stand-in for AndEngine's Shape: an entity with pixels of its own.
 */
public abstract class Shape extends Entity {
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public Shape(float pX, float pY, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }
}
