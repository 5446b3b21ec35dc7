/*
 * Click callbacks for the bottom master toolbar, with one method for each tool button, such as
 * layout, frame, filter, crop, text, sticker or share.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnToolsMasterBottom {
	public void OnLayoutClick();
	public void OnFrameClick();
	public void OnColorClick();
	public void OnFilterClick();
	public void OnCropClick();
	public void OnBlurClick();
	public void OnTextClick();
	public void OnStickerClick();
	public void OnAddPhotoClick();
	public void OnShareClick();
}
