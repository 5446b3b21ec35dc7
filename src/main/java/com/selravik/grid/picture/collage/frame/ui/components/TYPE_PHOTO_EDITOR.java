/*
 * Editor modes; each one picks which toolbar buttons are shown.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

/**
 * The three editor modes PhotoEditorActivity runs in.
 */
public enum TYPE_PHOTO_EDITOR {
    PHOTO_EDITOR, PHOTO_COLLAGE, PHOTO_FRAME
}
