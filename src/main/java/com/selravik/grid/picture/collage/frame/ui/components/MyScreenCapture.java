/*
 * Captures one screen region to a file through AndEngine's ScreenCapture: set stores the region,
 * then capture picks the folder from the action, attaches itself to the main scene if needed and
 * writes to folder plus fileName. Both results are forwarded to onCapture, which must not be null.
 * set has to come before the first capture, or the region is all zeros. A save also raises
 * PhotoGalleryActivity.FILE_CHANGED.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import base.libs.andengine.BaseGame;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoGalleryActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnCapture;

import org.andengine.entity.util.ScreenCapture;

/**
 * Captures a region of the activity's scene to a file. The region's y is measured from the
 * bottom of the screen. Action 0 saves to the gallery folder, 1 to the share folder and 3 to the
 * temp folder.
 */
public class MyScreenCapture extends ScreenCapture {
    private int pX, pY, pWidth, pHeight;

    public void set(int pX, int pY, int pWidth, int pHeight) {
        this.pX = pX;
        this.pY = pY;
        this.pWidth = pWidth;
        this.pHeight = pHeight;
    }

    public void capture(BaseGame baseGame, String fileName, final int action, final OnCapture onCapture) {
        // Any action other than share or blur, save included, writes to the gallery folder.
        String folder = AppConst.PATH_FILE_SAVE_PHOTO;
        if (action == AppConst.ACTION_SHARE) {
            folder = AppConst.PATH_FILE_SAVE_SHARE_PHOTO;
        } else if (action == AppConst.ACTION_BLUR) {
            folder = AppConst.TEMP_PHOTO;
        }
        // Only an attached capture sees the scene.
        if (getParent() == null) {
            baseGame.mainScene.attachChild(this);
        }
        // fileName is appended to the folder constant as is, with no separator added here.
        capture(pX, pY, pWidth, pHeight, folder + fileName, new IScreenCaptureCallback() {
            @Override
            public void onScreenCaptured(String filePath) {
                // Only a save raises the flag; share and blur files stay out of the gallery
                // folder.
                if (action == AppConst.ACTION_SAVE) {
                    PhotoGalleryActivity.FILE_CHANGED = true;
                }
                onCapture.onSuccess(filePath);
            }

            @Override
            public void onScreenCaptureFailed(String filePath, Exception e) {
                onCapture.onFail();
            }
        });
    }
}
