/*
 * CropFragment maps CIRCULAR to the oval shape and any other preset to a rectangle.
 */
package com.selravik.grid.picture.collage.frame.ui.components.crop;

/**
 * Shape of the crop window: RECT crops a rectangle, CIRCULAR crops the oval inside it.
 */
public enum CropPreset {
    RECT,
    CIRCULAR
}
