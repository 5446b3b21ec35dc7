/*
 * Pair of hooks for loading a resource and later releasing it.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface ILoadUnLoadResource {
	public void loadResource();
	public void unLoadResource();
}
