/*
 * Draws the blur screen's picture as an AndEngine rectangle. A decoded photo is fitted into the
 * middle, a blurred, cover-cropped copy fills the whole area, and a plain border rectangle lies
 * between them. reLoad decodes the file and builds both sprites, while addPhotoBlur rebuilds only
 * the background at a new level. OnBorderClick and resizeBorder restyle the border around the
 * current photo sprite. The decoded photo is kept, so later level changes can reuse it; the heavy
 * work runs through doWork, either inline or in the background.
 */
package com.selravik.grid.picture.collage.frame.ui.components.blur;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.selravik.grid.picture.collage.frame.ui.activity.BlurActivity;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The photo fitted in the middle, over a blurred copy of itself that fills the rectangle, with an
 * optional plain border around the photo. Children are drawn by zIndex: background 0, border 1,
 * photo 2.
 */
public class RectangleBlur extends Rectangle {

    /**
     * Blur strength: the box blur radius on a copy SCALE_DOWN times smaller than the rectangle.
     */
    public enum BLUR_LEVEL {
        NONE(0),
        LOW(2),
        MEDIUM(4),
        STRONG(8);

        /**
         * Radius in pixels of the scaled-down copy. Example: MEDIUM's 4, after the 4x reduction,
         * spans about 16 pixels at full size.
         */
        private final int radius;

        BLUR_LEVEL(int radius) {
            this.radius = radius;
        }
    }

    public static final int BORDER_NONE = 0;
    public static final int BORDER_WHITE = 1;
    public static final int BORDER_BLACK = 2;

    public static final BLUR_LEVEL DEFAULT_BLUR_LEVEL = BLUR_LEVEL.MEDIUM;
    // Border size in percent of the free space between the photo and the rectangle's edge.
    public static final int DEFAULT_BORDER = 20;

    // The photo fits inside this share of the rectangle; the rest shows the background.
    private static final float PERCENT_PHOTO = 0.8f;
    /**
     * Applied only when the level's radius is nonzero; NONE works at full size.
     */
    private static final int SCALE_DOWN = 4;
    // Three box blur passes come close to a gaussian blur.
    private static final int BLUR_PASSES = 3;

    private BlurActivity blurActivity;
    private Bitmap photo;
    private BLUR_LEVEL blurLevel = DEFAULT_BLUR_LEVEL;
    private Sprite spriteBackground, spritePhoto;
    private Rectangle rectangleBorder;
    private int typeBorder = BORDER_NONE;
    private int valueBorder = DEFAULT_BORDER;

    public RectangleBlur(BlurActivity blurActivity, float x, float y, float w, float h, VertexBufferObjectManager vbom) {
        super(x, y, w, h, vbom);
        this.blurActivity = blurActivity;
        // Black shows wherever no background sprite has been built yet.
        setColor(0, 0, 0);
        // Created once and reused; later calls only change its position, size, colour and
        // visibility.
        rectangleBorder = new Rectangle(0, 0, 0, 0, vbom);
        rectangleBorder.setZIndex(1);
        rectangleBorder.setVisible(false);
        attachChild(rectangleBorder);
    }

    /**
     * Loads the photo and builds the background at the current level. With isShowLoading the work
     * runs in the background under the loading dialog, otherwise on the calling thread. An
     * unreadable file leaves the rectangle empty.
     */
    public void reLoad(final Uri uri, boolean isShowLoading) {
        doWork(new Runnable() {
            @Override
            public void run() {
                // Only the URI's path is used, and it is read as a file path.
                Bitmap bitmap = BitmapFactory.decodeFile(uri.getPath());
                if (bitmap != null) {
                    // Kept so addPhotoBlur can rebuild the background without decoding the file
                    // again.
                    photo = bitmap;
                    // showPhoto also moves the border onto the new photo sprite.
                    showPhoto();
                    showBackground();
                }
            }
        }, isShowLoading);
    }

    /**
     * Rebuilds the background at the level; isShowLoading as in reLoad.
     */
    public void addPhotoBlur(BLUR_LEVEL level, boolean isShowLoading) {
        // Stored even when there is no photo, so the next reLoad builds its background at this
        // level.
        blurLevel = level;
        doWork(new Runnable() {
            @Override
            public void run() {
                // Does nothing before a photo has been loaded.
                if (photo != null) {
                    showBackground();
                }
            }
        }, isShowLoading);
    }

    /**
     * typeBorder is one of BORDER_NONE, BORDER_WHITE, BORDER_BLACK.
     */
    public void OnBorderClick(int typeBorder) {
        this.typeBorder = typeBorder;
        // Has no visible effect until a photo sprite exists; showPhoto applies the stored setting
        // then.
        updateBorder();
    }

    /**
     * value from 0 (no border) to 100 (the border reaches the nearer edge of the rectangle).
     */
    public void resizeBorder(int value) {
        valueBorder = value;
        updateBorder();
    }

    private void doWork(final Runnable work, boolean isShowLoading) {
        if (!isShowLoading) {
            work.run();
            return;
        }
        // The dialog shows before the background work starts and hides in onCompleted.
        UtilLib.getInstance().showLoading(blurActivity);
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                work.run();
            }

            @Override
            public void onCompleted() {
                UtilLib.getInstance().hideLoading();
            }
        });
    }

    private void showPhoto() {
        // Fits the photo within 80% of each side and keeps its aspect ratio. Example: rectangle
        // 1000x800, photo 2000x1000: scale = min(800/2000, 640/1000) = 0.4, giving 800x400 placed
        // at (100, 200).
        float scale = Math.min(getWidth() * PERCENT_PHOTO / photo.getWidth(), getHeight() * PERCENT_PHOTO / photo.getHeight());
        float w = photo.getWidth() * scale;
        float h = photo.getHeight() * scale;
        Sprite sprite = new Sprite((getWidth() - w) / 2, (getHeight() - h) / 2, w, h, new TextureRegion(photo), getVertexBufferObjectManager());
        sprite.setZIndex(2);
        if (spritePhoto != null) {
            // The old sprite is detached, so only one photo sprite remains.
            detachChild(spritePhoto);
        }
        attachChild(sprite);
        spritePhoto = sprite;
        // attachChild appends at the end; sorting restores the zIndex order, so the photo stays
        // above the border and the background.
        sortChildren();
        updateBorder();
    }

    private void showBackground() {
        // The background is built at the rectangle's size rounded down to whole pixels.
        Bitmap background = blur(photo, (int) getWidth(), (int) getHeight(), blurLevel);
        Sprite sprite = new Sprite(0, 0, getWidth(), getHeight(), new TextureRegion(background), getVertexBufferObjectManager());
        sprite.setZIndex(0);
        if (spriteBackground != null) {
            detachChild(spriteBackground);
        }
        attachChild(sprite);
        spriteBackground = sprite;
        sortChildren();
    }

    private void updateBorder() {
        if (spritePhoto == null) {
            return;
        }
        // Example: photo at (100, 200) with valueBorder 20 gives border = min(100, 200) * 20 / 100
        // = 20, an 840x440 rectangle at (80, 180). At 100 the border reaches x = 0.
        float border = Math.min(spritePhoto.getX(), spritePhoto.getY()) * valueBorder / 100f;
        rectangleBorder.setPosition(spritePhoto.getX() - border, spritePhoto.getY() - border);
        rectangleBorder.setSize(spritePhoto.getWidth() + 2 * border, spritePhoto.getHeight() + 2 * border);
        if (typeBorder == BORDER_BLACK) {
            rectangleBorder.setColor(0, 0, 0);
        } else {
            // BORDER_WHITE and any other type that is not black draw white.
            rectangleBorder.setColor(1, 1, 1);
        }
        // Hidden for BORDER_NONE or a zero size, for example valueBorder 0.
        rectangleBorder.setVisible(typeBorder != BORDER_NONE && border > 0);
    }

    /**
     * The middle of the photo with the proportions of w x h, blurred at the level and scaled to
     * w x h. The blur runs on a copy SCALE_DOWN times smaller.
     */
    private static Bitmap blur(Bitmap photo, int w, int h, BLUR_LEVEL level) {
        // NONE skips the reduction, so the unblurred copy keeps full detail.
        int scaleDown = level.radius == 0 ? 1 : SCALE_DOWN;
        // Clamped to 1, so a rectangle smaller than SCALE_DOWN still gives a valid bitmap.
        int smallWidth = Math.max(1, w / scaleDown);
        int smallHeight = Math.max(1, h / scaleDown);
        // Cover scale: the larger ratio makes the crop fill w x h. Example: w=1000, h=800, photo
        // 2000x1000: scale = max(0.5, 0.8) = 0.8, crop 1250x1000 from (375, 0), drawn into 250x200
        // when blurred.
        float scale = Math.max((float) w / photo.getWidth(), (float) h / photo.getHeight());
        int cropWidth = (int) (w / scale);
        int cropHeight = (int) (h / scale);
        int left = (photo.getWidth() - cropWidth) / 2;
        int top = (photo.getHeight() - cropHeight) / 2;
        Bitmap small = Bitmap.createBitmap(smallWidth, smallHeight, Bitmap.Config.ARGB_8888);
        new Canvas(small).drawBitmap(photo, new Rect(left, top, left + cropWidth, top + cropHeight),
                new Rect(0, 0, smallWidth, smallHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (level.radius == 0) {
            // At NONE the crop is already w x h, so it is returned with no blur and no second
            // scaling.
            return small;
        }
        int[] pixels = new int[smallWidth * smallHeight];
        small.getPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        // Each pass blurs horizontally and then vertically; the same pixels array is changed in
        // place across all passes.
        for (int i = 0; i < BLUR_PASSES; i++) {
            boxBlur(pixels, smallWidth, smallHeight, level.radius, true);
            boxBlur(pixels, smallWidth, smallHeight, level.radius, false);
        }
        small.setPixels(pixels, 0, smallWidth, 0, 0, smallWidth, smallHeight);
        // Filtered scaling back up smooths the blocky low-resolution copy.
        return Bitmap.createScaledBitmap(small, w, h, true);
    }

    /**
     * One pass along the rows (horizontal) or the columns: each pixel becomes the mean of the
     * 2 * radius + 1 pixels around it, the edge pixels repeated beyond the edges.
     */
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int step = horizontal ? 1 : width;
        int window = 2 * radius + 1;
        // Each row or column is copied first, because the loop overwrites pixels whose old values
        // it still needs when they leave the window.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            // Rows start at l * width and step by 1; columns start at l and step by width.
            int start = horizontal ? l * width : l;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * step];
            }
            int a = 0, r = 0, g = 0, b = 0;
            // Fills the window around index 0 with clamping. Example: radius 2 sums line[0] three
            // times, then line[1] and line[2].
            for (int i = -radius; i <= radius; i++) {
                int c = line[Math.min(Math.max(i, 0), length - 1)];
                // The unsigned shift keeps alpha in 0 to 255 instead of turning it negative.
                a += c >>> 24;
                r += (c >> 16) & 0xff;
                g += (c >> 8) & 0xff;
                b += c & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates each channel's mean. Sums stay at most 255 * window,
                // far from overflowing an int.
                pixels[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: the clamped value leaving on the left is dropped and
                // the one entering on the right is added.
                int out = line[Math.max(i - radius, 0)];
                int in = line[Math.min(i + radius + 1, length - 1)];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
