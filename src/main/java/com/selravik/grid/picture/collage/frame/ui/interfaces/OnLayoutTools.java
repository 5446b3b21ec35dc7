package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Photo editing actions; index-taking methods name the target, while flips and change-photo take
 * none.
 */
public interface OnLayoutTools {
	public void OnRotate360(int index);
	public void OnRotateL(int index);
	public void OnRotateR(int index);
	public void OnFlipH();
	public void OnFlipV();
	public void OnZoomIn(int index);
	public void OnZoomOut(int index);
	public void OnChangePhoto();
	public void OnShowHideLayoutToolsBottom(int index);
}
