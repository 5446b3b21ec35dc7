package com.selravik.grid.picture.collage.frame.ui.interfaces;

/**
 * Sticker click carrying an untyped object plus its position in the list.
 */
public interface OnStickerClickListener {
	public void onStickerClick(final Object obj, int position);
}
