/*
 * Callback interface that receives a finished Bitmap through onCompleted.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
	public void onCompleted(Bitmap mBitmap);
}
