/*
 * Callbacks from the blur tools: changes of border type, border size and blur level.
 */
package com.selravik.grid.picture.collage.frame.ui.components.blur;

/**
 * Actions of the blur tools, carried out on the blur rectangle.
 */
public interface OnToolsPhoto {
    void OnBorderClick(int typeBorder);

    void OnSeekBarChange(int imageAlphaBorder);

    void OnBlur(RectangleBlur.BLUR_LEVEL blurLevel);
}
