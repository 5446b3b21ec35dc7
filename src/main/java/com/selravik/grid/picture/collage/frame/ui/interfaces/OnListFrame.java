/*
 * Frame list click callback carrying the frame path and its type.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnListFrame {
	public void OnItemFrameClick(String pathFrame, int typeFrame);

}
