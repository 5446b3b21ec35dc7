/*
 * Single callback asking the listener to hide the center view.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnManagerViewCenter {
	public void onHideViewCenter();
}
