package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Reports a color item click by its list index.
 */
public interface OnListColor {
	public void OnItemColorClick(int index);
}
