/*
 * Read-only after parsing, since the fields come from JSON and only getters exist. With totalImage
 * 3, the category lists image_1.png, image_2.png and image_3.png in its folder.
 */
package com.selravik.grid.picture.collage.frame.ui.model;

/**
 * One sticker category: images image_1.png to image_<totalImage>.png in folder, shown in a tab
 * titled name with the icon file icon (AppConst.URL_TAB_STICKER_ICON).
 */
public class ListSticker {

    private String name;
    private String folder;
    private String icon;
    private int totalImage;

    public String getName() {
        return name;
    }

    public String getFolder() {
        return folder;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalImage() {
        return totalImage;
    }
}
