/*
 * Image-from-URL result callback that delivers the loaded Bitmap, or reports failure.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
	public void onCompleted(Bitmap mBitmap);

	public void onFail();
}
