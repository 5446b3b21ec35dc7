/*
 * Layout list click callback carrying the clicked item's index.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnListLayout {
	public void OnItemLayoutClick(int index);
}
