/*
 * Holds the two crop window settings; CropFragment.setCropImageViewOptions passes the pair's first
 * and second values as the ratio's width and height.
 */
package com.selravik.grid.picture.collage.frame.ui.components.crop;

import android.util.Pair;

/**
 * Crop window settings. aspectRatio is only applied while fixAspectRatio is true.
 */
public class CropImageViewOptions {
    public boolean fixAspectRatio = false;
    public Pair<Integer, Integer> aspectRatio = new Pair<Integer, Integer>(1, 1);
}
