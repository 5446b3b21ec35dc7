/*
 * Has only getters, so the lists come from JSON parsing, and a list that is absent from the JSON
 * stays null. Callers need to check for that.
 */
package com.selravik.grid.picture.collage.frame.ui.model;

import java.util.List;

/**
 * The data part of the server's answers: the frame categories (getListPhotoFrames) or the sticker
 * categories (getListSticker). Also the form of the CACHE_FRAMES and CACHE_STICKER caches.
 */
public class Data {

    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListSticker() {
        return listSticker;
    }
}
