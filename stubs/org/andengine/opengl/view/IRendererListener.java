// Stand-in for org.andengine.opengl.view.IRendererListener of AndEngine (GLES2 branch).
package org.andengine.opengl.view;

/**
 * Stand-in for AndEngine's IRendererListener: the activity a RenderSurfaceView renders for.
 * Without a GL surface there are no surface callbacks to pass on.
 */
public interface IRendererListener {
}
