/*
 * Creates the three capture folders and the two marker files; init must run before any capture
 * writes into them. mkdirs and createNewFile both leave an existing folder or file as it is, so
 * calling init again does no harm.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.app.Activity;

import com.selravik.grid.picture.collage.frame.AppConst;

import java.io.File;
import java.io.IOException;

/**
 * Save folders of the captures. The temp and share folders hold a .nomedia file, so the media
 * scanner and the gallery skip them.
 */
public class MyFile {

    public static void init(Activity activity) {
        new File(AppConst.PATH_FILE_SAVE_PHOTO).mkdirs();
        new File(AppConst.TEMP_PHOTO).mkdirs();
        new File(AppConst.PATH_FILE_SAVE_SHARE_PHOTO).mkdirs();
        createFile(AppConst.HIDE_FOLDER_TEMP_PHOTO);
        createFile(AppConst.HIDE_FOLDER_SHARE);
    }

    /**
     * A failure to create a marker is only printed; init goes on, and the folder is then left
     * without it.
     */
    private static void createFile(String path) {
        try {
            new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
