/*
 * Click callback for a frame item, identified by its index.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnFrame {
	public void onItemFrameClick(int index);
}
