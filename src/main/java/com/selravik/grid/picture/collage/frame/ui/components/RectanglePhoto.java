/*
 * One photo cell. The constructor adds the add button and a hidden mask and registers the cell as
 * a touch area, which onDestroy undoes. reLoad decodes a reduced bitmap off the calling thread and
 * setPhoto swaps it in. autoResizePhotoFollowParent refits the photo, reports it to the activity
 * through onReload, and runs again after every resize. Touches go through managerRectanglePhoto,
 * which holds the selected cell and whether touches are open, and through the activity's tool
 * callbacks.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import base.libs.andengine.ConfigScreen;
import base.libs.myinterface.IClose;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;

import java.io.FileInputStream;
import java.io.InputStream;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One photo cell. Empty, it shows the add button; loaded, the photo fills the cell (in editor
 * mode it fits inside it instead, centred) and can be dragged within it. The mask veils the cell
 * so that the selected one stands out.
 */
public class RectanglePhoto extends RectangleBaseClipping {
    private PhotoEditorActivity photoEditorActivity;
    private ManagerRectanglePhoto managerRectanglePhoto;

    private Sprite btnAdd;
    private Sprite photo;
    /**
     * Kept for the fit ratios and rotate90; the sprite is sized from it.
     */
    private Bitmap bitmap;
    private Rectangle mask;

    /**
     * Scene coordinates of the previous touch event, used for drag deltas.
     */
    private float lastX, lastY;

    public RectanglePhoto(PhotoEditorActivity photoEditorActivity, ManagerRectanglePhoto managerRectanglePhoto, ITextureRegion btnAddITR, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        this.managerRectanglePhoto = managerRectanglePhoto;

        btnAdd = new Sprite(0, 0, btnAddITR, pVertexBufferObjectManager);
        // Button at 1 and mask at 2; the photo keeps the default 0, so after sortChildren it draws
        // below both.
        btnAdd.setZIndex(1);
        attachChild(btnAdd);

        mask = new Rectangle(0, 0, pWidth, pHeight, pVertexBufferObjectManager);
        // Black at half opacity.
        mask.setColor(0, 0, 0, 0.5f);
        mask.setZIndex(2);
        mask.setVisible(false);
        attachChild(mask);

        autoResizePhotoFollowParent();
        // Registered once here; onDestroy must unregister it, or the scene keeps sending touches
        // to the cell.
        photoEditorActivity.mainScene.registerTouchArea(this);
    }

    public void resizeRectanglePhoto(float pX, float pY, float pWidth, float pHeight) {
        setPosition(pX, pY);
        setWidth(pWidth);
        setHeight(pHeight);
        // Children do not follow the new size by themselves, so the mask is resized and the photo
        // and button are refitted.
        resizeMask();
        autoResizePhotoFollowParent();
    }

    public void reLoad(Uri uri) {
        // No loading view and no callback.
        reLoad(uri, null, false);
    }

    /**
     * Decodes the photo in the background and puts it in the cell, then calls iClose on the UI
     * thread, also when the file does not decode.
     */
    public void reLoad(final Uri uri, final IClose iClose, final boolean isShowLoading) {
        if (isShowLoading) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    UtilLib.getInstance().showLoading(photoEditorActivity);
                }
            });
        }
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            @Override
            public void onDoBackGround(boolean isCancelled) {
                Bitmap newBitmap = decodeBitmap(uri);
                // When decoding fails, the previous photo, or the add button, stays.
                if (newBitmap != null) {
                    setPhoto(newBitmap);
                }
            }

            @Override
            public void onCompleted() {
                if (isShowLoading) {
                    UtilLib.getInstance().hideLoading();
                }
                // Runs also when decoding failed, unlike the file load in RectangleFrame.
                if (iClose != null) {
                    iClose.onClose();
                }
            }
        });
    }

    /**
     * Large photos are decoded at a power-of-two reduction, so that their longer side is at most
     * the longer side of the screen.
     */
    private Bitmap decodeBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass: reads the size only, without building a bitmap.
            options.inJustDecodeBounds = true;
            InputStream inputStream = openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            // Example: on a 720x1280 screen maxSize is 1280; a 4000x3000 photo gives 4000, then
            // 2000, then 1000, so sampleSize is 4 and the result is about 1000x750.
            int maxSize = Math.max(ConfigScreen.SCREENWIDTH, ConfigScreen.SCREENHEIGHT);
            int sampleSize = 1;
            // Integer division. If the bounds could not be read, the outputs are not positive and
            // sampleSize stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > maxSize) {
                sampleSize *= 2;
            }
            // Fresh options, so inJustDecodeBounds is off for the real decode.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // Reopened because the first pass has already read the stream.
            inputStream = openInputStream(uri);
            Bitmap result = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private InputStream openInputStream(Uri uri) throws Exception {
        // file URIs are opened as plain paths; every other scheme goes through the
        // ContentResolver.
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        return photoEditorActivity.getContentResolver().openInputStream(uri);
    }

    private void setPhoto(Bitmap newBitmap) {
        Sprite oldPhoto = photo;
        bitmap = newBitmap;
        // Made at the bitmap's own size; autoResizePhotoFollowParent sets the real size right
        // after.
        photo = new Sprite(0, 0, newBitmap.getWidth(), newBitmap.getHeight(), new TextureRegion(newBitmap), getVertexBufferObjectManager());
        attachChild(photo);
        // Brings the new photo, attached last, below the button and the mask again.
        sortChildren();
        if (oldPhoto != null) {
            oldPhoto.detachSelf();
        }
        // Nothing in this class shows the button again once a photo is in.
        btnAdd.setVisible(false);
        autoResizePhotoFollowParent();
        // The photo tools work on the selected cell's photo: they go on with the new one.
        if (oldPhoto != null && managerRectanglePhoto.getRectanglePhotoSelected() == this
                && photoEditorActivity.getToolsBottom().isShowPhotoTools()) {
            photoEditorActivity.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
        }
    }

    /**
     * Refits the photo to the cell at its current scale, rotation and flips: filling it, or in
     * editor mode fitting inside it. Example: a 400x300 photo in a 200x200 cell is 267x200 (fill)
     * or 200x150 (fit). Without a photo the add button is centred instead.
     */
    public void autoResizePhotoFollowParent() {
        // The button's side is its texture width or half of the cell's smaller side, whichever is
        // less: a 100-wide texture in a 150x300 cell gives 75.
        float sizeBtnAdd = Math.min(btnAdd.getTextureRegion().getWidth(), Math.min(getWidth(), getHeight()) / 2);
        btnAdd.setSize(sizeBtnAdd, sizeBtnAdd);
        btnAdd.setPosition((getWidth() - sizeBtnAdd) / 2, (getHeight() - sizeBtnAdd) / 2);
        if (photo == null) {
            return;
        }
        float scaleWidth = getWidth() / bitmap.getWidth();
        float scaleHeight = getHeight() / bitmap.getHeight();
        float scale;
        if (photoEditorActivity.getType_photo_editor() == TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
            scale = Math.min(scaleWidth, scaleHeight);
        } else {
            // Filling leaves the overflow to the clipping: the 267x200 photo in a 200x200 cell
            // sits at x = (200 - 267) / 2 ≈ -33.5.
            scale = Math.max(scaleWidth, scaleHeight);
        }
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        photo.setSize(width, height);
        photo.setPosition((getWidth() - width) / 2, (getHeight() - height) / 2);
        // The activity is told of every refit, including the one after a new photo.
        photoEditorActivity.onReload(photo, AppConst.TYPE_PHOTO);
    }

    /**
     * Turns the photo itself by 90 degrees clockwise and refits it.
     */
    public void rotate90() {
        if (bitmap != null) {
            // The rotated copy swaps width and height, and setPhoto refits it to the cell.
            setPhoto(UtilLib.getInstance().rotateBitmap(bitmap, 90));
        }
    }

    /**
     * A tap on the add button of an empty cell selects the cell and opens the picker. Pressing a
     * photo selects it for the tools and dims the frame until the finger lifts; moving drags the
     * photo inside the cell (not in editor mode, where the photo stays centred for the capture).
     * Touches wait until autoLoadPhoto has filled the cells.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        // Touches are swallowed and ignored until the manager reports the cells are ready.
        if (!managerRectanglePhoto.isSpriteForTools()) {
            return true;
        }
        if (photo == null) {
            // Acts only on release; the button is tested with the event's scene coordinates.
            if (pSceneTouchEvent.isActionUp() && btnAdd.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                managerRectanglePhoto.setRectanglePhotoSelected(this);
                photoEditorActivity.pickImage(1);
            }
            return true;
        }
        if (pSceneTouchEvent.isActionDown()) {
            managerRectanglePhoto.setRectanglePhotoSelected(this);
            photoEditorActivity.onSetSpriteForTools(photo, AppConst.TYPE_PHOTO);
            // Paired with OnPhotoUpPhotoFrame below, which also runs on cancel, so the dimming
            // always ends.
            photoEditorActivity.OnPhotoDownPhotoFrame();
        } else if (pSceneTouchEvent.isActionMove()) {
            if (photoEditorActivity.getType_photo_editor() != TYPE_PHOTO_EDITOR.PHOTO_EDITOR) {
                // The photo moves by the scene delta since the last event. Its position is not
                // clamped: parts dragged outside the cell are cut by the clipping.
                photo.setPosition(photo.getX() + pSceneTouchEvent.getX() - lastX, photo.getY() + pSceneTouchEvent.getY() - lastY);
            }
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            photoEditorActivity.OnPhotoUpPhotoFrame();
        }
        // Updated on every event, the press included, so the first move measures from the press
        // point.
        lastX = pSceneTouchEvent.getX();
        lastY = pSceneTouchEvent.getY();
        return true;
    }

    public void resizeMask() {
        mask.setSize(getWidth(), getHeight());
    }

    public void hideMask() {
        mask.setVisible(false);
    }

    public void showMask() {
        // Resized first, in case the cell changed size while the mask was hidden.
        resizeMask();
        mask.setVisible(true);
    }

    public void onDestroy() {
        // Only the touch area is removed; the cell and its sprites stay attached.
        photoEditorActivity.mainScene.unregisterTouchArea(this);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Sprite getPhoto() {
        return photo;
    }

    /**
     * The photo's size on screen: the photo is scaled about its centre.
     */
    public int getWidthScaledPhoto() {
        // Truncated to int; 0 without a photo.
        return photo == null ? 0 : (int) (photo.getWidth() * photo.getScaleX());
    }

    public int getHeightScalePhoto() {
        return photo == null ? 0 : (int) (photo.getHeight() * photo.getScaleY());
    }
}
