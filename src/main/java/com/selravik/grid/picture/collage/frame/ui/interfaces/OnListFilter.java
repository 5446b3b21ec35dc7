/*
 * Callback for filter list clicks; index is the clicked item's position in the list.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Reports a filter item click by its list index.
 */
public interface OnListFilter {
	public void OnItemFilterClick(int index);
}
