// Stand-in for org.andengine.opengl.vbo.VertexBufferObjectManager of AndEngine (GLES2 branch).
package org.andengine.opengl.vbo;

/**
 * Stand-in for AndEngine's VertexBufferObjectManager. There are no GL buffers here; shapes only
 * carry it as the stock constructors do.
 */
public class VertexBufferObjectManager {
}
