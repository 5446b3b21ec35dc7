/*
 * Tags that tell the receiver which kind of data is being passed, with NONE meaning no specific
 * target.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public enum Redirect {
	NONE,
	FRAME_CATEGORY_CLICK,
	PHOTO_FRAME_ITEM_CLICK
}
