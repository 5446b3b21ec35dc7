/*
 * Click callbacks for the top toolbar's save and back buttons.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnToolsTop {
	public void OnSaveClick();
	public void OnBackClick();
}
