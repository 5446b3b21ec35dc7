package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Photo editing actions; rotate and zoom take the touch action of the button, and show-hide takes
 * the visibility of the bottom tools.
 */
public interface OnLayoutTools {
	public void OnRotate360(int action);
	public void OnRotateL(int action);
	public void OnRotateR(int action);
	public void OnFlipH();
	public void OnFlipV();
	public void OnZoomIn(int action);
	public void OnZoomOut(int action);
	public void OnChangePhoto();
	public void OnShowHideLayoutToolsBottom(int visible);
}
