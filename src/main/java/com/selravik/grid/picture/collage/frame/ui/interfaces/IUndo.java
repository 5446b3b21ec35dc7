/*
 * Callbacks reporting that an undo item was added or none remain.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface IUndo {
	public void addItem();
	public void noItem();
}
