/*
 * Implemented by the activity hosting CropFragment, which calls it when the crop view completes.
 */
package com.selravik.grid.picture.collage.frame.ui.components.crop;

import android.graphics.Bitmap;

/**
 * Receives the finished crop, or null when the crop failed.
 */
public interface OnCropListener {
    void OnCropComplete(Bitmap bitmap);
}
