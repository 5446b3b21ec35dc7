/*
 * Parsed from JSON (the tests use Gson) and then passed between screens as a Serializable extra,
 * together with its DefineFrameForFrame list. Only positionClick changes after parsing. For a
 * category with totalFrame 6 and ranges 3 to 4 mapping to style 2 and 5 to 6 mapping to style 16,
 * picking frame 5 means style 16.
 */
package com.selravik.grid.picture.collage.frame.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One frame category. Frames are numbered from 1 to totalFrame; defineFrame maps those numbers to
 * collage styles. positionClick is the number of the chosen frame and goes with the category
 * through the Intent, so it is not transient.
 */
public class PhotoFrames implements Serializable {

    private String nameEn;
    private String nameVi;
    private String nameFolder;
    private String urlCover;
    private int totalFrame;
    private List<DefineFrameForFrame> defineFrame;
    /**
     * A 1-based frame number like the ranges in defineFrame, not a 0-based list index.
     */
    private int positionClick;

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getNameFolder() {
        return nameFolder;
    }

    public String getUrlCover() {
        return urlCover;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }
}
