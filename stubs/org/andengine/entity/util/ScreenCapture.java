// Stand-in for org.andengine.entity.util.ScreenCapture of AndEngine (GLES2 branch).
package org.andengine.entity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import base.libs.andengine.ConfigScreen;

import java.io.FileOutputStream;
import java.io.IOException;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;

/**
 * Stand-in for AndEngine's ScreenCapture: draws the scene it is attached to (its root) into a
 * screen-sized canvas and writes the requested region as JPEG or PNG, per SC_FORMAT_IMAGE_SAVE.
 */
public class ScreenCapture extends Entity {
    public enum FORMAT_IMAGE_SAVE {
        JPEG,
        PNG
    }

    public static FORMAT_IMAGE_SAVE SC_FORMAT_IMAGE_SAVE = FORMAT_IMAGE_SAVE.PNG;

    public interface IScreenCaptureCallback {
        void onScreenCaptured(String pFilePath);

        void onScreenCaptureFailed(String pFilePath, Exception pException);
    }

    /**
     * (pCaptureX, pCaptureY) is the region's bottom-left corner, y measured from the bottom of
     * the screen. Example: on a 1280-high screen, y 360 and height 720 take scene rows 200 to 920.
     */
    public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight,
                        String pFilePath, IScreenCaptureCallback pScreenCaptureCallback) {
        // This stub draws, saves and calls the callback before returning, on the calling thread;
        // AndEngine's ScreenCapture only marks the capture as pending and reads the pixels from
        // the GL frame buffer on its next draw.
        IEntity root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Bitmap bitmap = null;
        try {
            if (root == this) {
                throw new IllegalStateException("ScreenCapture is not attached to a scene");
            }
            bitmap = Bitmap.createBitmap(pCaptureWidth, pCaptureHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-pCaptureX, -(ConfigScreen.SCREENHEIGHT - pCaptureY - pCaptureHeight));
            canvas.clipRect(0, 0, ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
            root.onDraw(canvas);
            FileOutputStream out = new FileOutputStream(pFilePath);
            try {
                boolean jpeg = SC_FORMAT_IMAGE_SAVE == FORMAT_IMAGE_SAVE.JPEG;
                if (!bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Could not encode " + pFilePath);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            pScreenCaptureCallback.onScreenCaptureFailed(pFilePath, e);
            return;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        pScreenCaptureCallback.onScreenCaptured(pFilePath);
    }
}
