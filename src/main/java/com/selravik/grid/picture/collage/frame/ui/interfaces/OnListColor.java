package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Reports a color item click with the colour of the item.
 */
public interface OnListColor {
	public void OnItemColorClick(int color);
}
