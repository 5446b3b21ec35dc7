/*
 * Capture result callback that passes a saved bitmap file path on success, or reports failure.
 */
package com.selravik.grid.picture.collage.frame.ui.interfaces;

public interface OnCapture {
	public void onSuccess(String pathFileBitmap);
	public void onFail();
}
