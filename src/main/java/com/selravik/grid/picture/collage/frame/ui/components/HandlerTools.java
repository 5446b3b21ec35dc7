/*
 * Changes a sprite directly by one step of zoom or rotation; the activity is called back only when
 * a photo is zoomed.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;

import org.andengine.entity.sprite.Sprite;

/**
 * Zoom and rotation of the sprite the tools work on: a photo (TYPE_PHOTO) or a sticker or text item.
 */
public class HandlerTools {
    // Degrees turned by one rotate step.
    private static final float ROTATE_STEP = 2f;

    /**
     * Scales the sprite about its centre by step, kept within ZOOM_MIN to ZOOM_MAX. Example:
     * scale 1 with step 0.01 gives 1.01. A photo's text, sticker and filter layers follow.
     */
    public void zoom(PhotoEditorActivity photoEditorActivity, Sprite sprite, int typeObject, int action, float step) {
        // The clamp reads getScaleX alone and setScale sets both axes, so an unevenly scaled
        // sprite comes out uniform; a negative step shrinks it, stopping at ZOOM_MIN.
        float scale = Math.max(AppConst.ZOOM_MIN, Math.min(AppConst.ZOOM_MAX, sprite.getScaleX() + step));
        sprite.setScale(scale);
        if (typeObject == AppConst.TYPE_PHOTO) {
            photoEditorActivity.onScaleUp(sprite, typeObject);
        }
    }

    /**
     * Turns the sprite about its centre by one step: -1 to the left, 1 to the right.
     */
    public void rotate(PhotoEditorActivity photoEditorActivity, Sprite sprite, int typeObject, int action, int direction) {
        // The angle is not wrapped: at 359 degrees a right step gives 361.
        sprite.setRotation(sprite.getRotation() + direction * ROTATE_STEP);
    }
}
