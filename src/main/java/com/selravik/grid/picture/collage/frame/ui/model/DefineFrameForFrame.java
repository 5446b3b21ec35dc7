/*
 * Serializable so it travels inside PhotoFrames through an Intent; for example, start 3, end 4 and
 * result 2 covers frames 3 and 4.
 */
package com.selravik.grid.picture.collage.frame.ui.model;

import java.io.Serializable;

/**
 * Frames start to end (both included, 1-based) use the collage style result (a DefinePhotoCollage
 * id).
 */
public class DefineFrameForFrame implements Serializable {

    public int start;
    public int end;
    public int result;
}
