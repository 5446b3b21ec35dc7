/*
 * Maps a collage grid style and a variant index to a preset frame number, then asks DefineFrame
 * for that preset's frame list scaled to the main rectangle's width and height.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import java.util.ArrayList;

public class DefinePhotoCollage {
    /**
     * indexGridStyle must be 1 to 9, and for styles 2 to 9 indexOfStyle must be 0 to 11. For
     * example, style 3 with variant 9 picks preset 26 from the table.
     */
    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {
        DefineFrame mDefineFrame = new DefineFrame();
        int[] index = null;
        // Style 1 has a single preset, so indexOfStyle is ignored and preset 1 is returned
        // directly.
        if (indexGridStyle == 1) {
            return mDefineFrame.getFrame(1, mRectangleMain.getWidth(), mRectangleMain.getHeight());
        } else if (indexGridStyle == 2) {
            index = new int[]{2, 3, 4, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        } else if (indexGridStyle == 3) {
            index = new int[]{16, 17, 18, 19, 20, 21, 22, 23, 24, 26, 25, 28};
        } else if (indexGridStyle == 4) {
            index = new int[]{30, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 43};
        } else if (indexGridStyle == 5) {
            index = new int[]{49, 50, 51, 52, 53, 54, 55, 56, 57, 108, 109, 110};
        } else if (indexGridStyle == 6) {
            index = new int[]{58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69};
        } else if (indexGridStyle == 7) {
            index = new int[]{72, 73, 74, 75, 76, 77, 78, 111, 112, 113, 114, 115};
        } else if (indexGridStyle == 8) {
            index = new int[]{79, 80, 81, 82, 83, 84, 85, 86, 116, 117, 118, 119};
        } else if (indexGridStyle == 9) {
            index = new int[]{87, 88, 89, 90, 91, 92, 93, 120, 121, 122, 123, 124};
        }
        // Any indexGridStyle outside 1 to 9 leaves index null when it reaches this line.
        return mDefineFrame.getFrame(index[indexOfStyle], mRectangleMain.getWidth(), mRectangleMain.getHeight());
    }

    /**
     * Skips the style table and passes a preset number straight to DefineFrame.
     */
    public static ArrayList<ItemFrame> getDefine(RectangleBaseClipping mRectangleMain, int indexStyle) {
        DefineFrame mDefineFrame = new DefineFrame();
        return mDefineFrame.getFrame(indexStyle, mRectangleMain.getWidth(), mRectangleMain.getHeight());
    }
}
