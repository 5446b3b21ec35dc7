/*
 * Base of the editor's layers: clipping is switched on once in the constructor, so a child moved,
 * scaled or dragged past the edges is cut at the rectangle's bounds.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A rectangle that draws its children only inside its own bounds.
 */
public class RectangleBaseClipping extends Rectangle {

    public RectangleBaseClipping(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        setClipChildren(true);
    }
}
