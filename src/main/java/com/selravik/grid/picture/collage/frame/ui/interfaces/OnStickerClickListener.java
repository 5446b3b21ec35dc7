package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Sticker click carrying an untyped object plus an integer type.
 */
public interface OnStickerClickListener {
	public void onStickerClick(final Object obj, int type);
}
