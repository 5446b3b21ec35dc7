/*
 * Keeps the collage cells, one RectanglePhoto per frame of the current grid, under a transparent
 * container rectangle that spans the main clipping rectangle. onLoadResource must run before any
 * cell is built, since every cell gets the add-button texture it loads. addRectanglePhoto creates
 * cells from a frame list; the autoResize methods refit them, and the two-argument form also adds
 * or removes cells to match a new grid. One cell is the selection that loadPhotoFromURI fills, and
 * isSpriteForTools stays false while autoLoadPhoto is filling all cells.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.net.Uri;
import android.util.Log;

import base.libs.myinterface.IClose;

import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.base.BaseObjectMainActivity;

import java.io.File;
import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.color.Color;

public class ManagerRectanglePhoto extends BaseObjectMainActivity {
    private ITextureRegion btnAddITR;

    /**
     * Target of loadPhotoFromURI; the first cell built becomes the selection if none is set.
     */
    private RectanglePhoto rectanglePhotoSelected = null;
    private ArrayList<RectanglePhoto> listRectanglePhoto = new ArrayList<RectanglePhoto>();

    /**
     * Cleared in autoLoadPhoto and set again only when the last cell's load reports closing.
     */
    private boolean isSpriteForTools = true;

    private Rectangle rectangleManagerRectanglePhoto;

    public ManagerRectanglePhoto(PhotoEditorActivity mainActivity) {
        super(mainActivity);

        // Zero-sized and fully transparent here; addRectanglePhoto and autoResize give it the main
        // rectangle's size.
        rectangleManagerRectanglePhoto = new Rectangle(0, 0, 0, 0, mainActivity.getVertexBufferObjectManager());
        rectangleManagerRectanglePhoto.setColor(Color.TRANSPARENT);
        rectangleManagerRectanglePhoto.setAlpha(0);
    }

    @Override
    public void onLoadResource() {
        // Texture for the add button in empty cells, 80 by 80, placed in the atlas list from the
        // base class.
        btnAddITR = photoEditorActivity.loadTextureRegion("button/", "btnAdd.png", 80, 80, mListBitmapTextureAtlas);
    }

    @Override
    public void onAttach() {

    }

    /**
     * Cells keep the order of mListItemFrames, which the other methods rely on when they pair
     * cells and frames by index.
     */
    public void addRectanglePhoto(PhotoEditorActivity mainActivity, RectangleBaseClipping mRectangleMain, ArrayList<ItemFrame> mListItemFrames) {

        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());
        rectangleManagerRectanglePhoto.setPosition(0, 0);

        mRectangleMain.attachChild(rectangleManagerRectanglePhoto);

        for (int index = 0; index < mListItemFrames.size(); index++) {

            ItemFrame mItemFrame = mListItemFrames.get(index);
            RectanglePhoto mRectanglePhoto = new RectanglePhoto(mainActivity, this, btnAddITR, mItemFrame.getpXStart(), mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight(), mainActivity.getVertexBufferObjectManager());

            rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);

            listRectanglePhoto.add(mRectanglePhoto);

            // Keeps an earlier selection; only sets one when there is none.
            if (rectanglePhotoSelected == null) {
                rectanglePhotoSelected = mRectanglePhoto;
            }

        }

    }

    public void resizeAllRectanglePhoto(ArrayList<ItemFrame> mListItemFrames) {
        // Pairs cell i with frame i, so the frame list needs at least as many entries as there are
        // cells.
        for (int i = 0; i < listRectanglePhoto.size(); i++) {

            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

            mRectanglePhoto.resizeRectanglePhoto(mItemFrame.getpXStart(), mItemFrame.getpYStart(), mItemFrame.getpWidth(), mItemFrame.getpHeight());
        }
    }

    public void autoLoadPhoto(ArrayList<String> pathList) {

        // A null or empty list does nothing and leaves isSpriteForTools as it was.
        if (pathList != null && pathList.size() > 0) {

            isSpriteForTools = false;
            // Path i goes to cell i, so the list needs one path per cell.
            for (int i = 0; i < listRectanglePhoto.size(); i++) {

                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

                String path = pathList.get(i);

                // Only the last cell gets a close callback; it sets isSpriteForTools back to true
                // and calls setFirstShow(true) on the bottom tools.
                if (i == listRectanglePhoto.size() - 1) {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), new IClose() {

                        @Override
                        public void onClose() {
                            isSpriteForTools = true;
                            photoEditorActivity.getToolsBottom().setFirstShow(true);
                        }
                    }, false);
                } else {
                    mRectanglePhoto.reLoad(Uri.fromFile(new File(path)), null, false);
                }

            }
        }

    }

    /**
     * Refits existing cells to a style variant without changing how many there are; resizeMask
     * runs before the photo is refitted to the new cell size.
     */
    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle, int indexOfStyle) {

        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());

        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle, indexOfStyle);

        for (int i = 0; i < listRectanglePhoto.size(); i++) {

            ItemFrame mItemFrame = mListItemFrames.get(i);
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

            mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
            mRectanglePhoto.setWidth(mItemFrame.getpWidth());
            mRectanglePhoto.setHeight(mItemFrame.getpHeight());

            mRectanglePhoto.resizeMask();
            mRectanglePhoto.autoResizePhotoFollowParent();

        }

    }

    /**
     * Grows or shrinks the cell list to the frame count of the grid, then refits every cell.
     * Example: 3 cells with a 5-frame grid adds 2 empty cells; 3 cells with a 2-frame grid
     * destroys the last one. A destroyed selected cell hands the selection to the first cell.
     */
    public void autoResize(RectangleBaseClipping mRectangleMain, int indexGridStyle) {

        rectangleManagerRectanglePhoto.setWidth(mRectangleMain.getWidth());
        rectangleManagerRectanglePhoto.setHeight(mRectangleMain.getHeight());

        ArrayList<ItemFrame> mListItemFrames = DefinePhotoCollage.getDefine(mRectangleMain, indexGridStyle);

        int totalLayoutPhoto = mListItemFrames.size();
        if (totalLayoutPhoto > listRectanglePhoto.size()) {
            int totalPhotoAdd = totalLayoutPhoto - listRectanglePhoto.size();
            for (int i = 0; i < totalPhotoAdd; i++) {
                // New cells start at zero size; the fitting loop below gives them their frame.
                RectanglePhoto mRectanglePhoto = new RectanglePhoto(photoEditorActivity, this, btnAddITR, 0, 0, 0, 0, photoEditorActivity.getVertexBufferObjectManager());
                rectangleManagerRectanglePhoto.attachChild(mRectanglePhoto);
                listRectanglePhoto.add(mRectanglePhoto);
            }
            Log.e("TAG", "C\u1ea7n th\u00eam totalPhotoAdd = " + totalPhotoAdd);
        } else if (totalLayoutPhoto < listRectanglePhoto.size()) {
            int totalPhotoDelete = listRectanglePhoto.size() - totalLayoutPhoto;
            for (int i = 0; i < totalPhotoDelete; i++) {
                // Cells are removed from the end, so the first cells keep their photos.
                int indexDelete = listRectanglePhoto.size() - 1;
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(indexDelete);
                listRectanglePhoto.remove(indexDelete);
                mRectanglePhoto.onDestroy();
                // The cell is destroyed and then removed from the scene through the activity.
                photoEditorActivity.removeEntity(mRectanglePhoto);
                if (rectanglePhotoSelected == mRectanglePhoto) {
                    rectanglePhotoSelected = listRectanglePhoto.get(0);
                }
            }
            Log.e("TAG", "C\u1ea7n x\u00f3a totalPhotoDelete = " + totalPhotoDelete);
        }

        // Both branches above leave the two counts equal, so every cell is refitted.
        if (mListItemFrames.size() == listRectanglePhoto.size()) {

            for (int i = 0; i < listRectanglePhoto.size(); i++) {

                ItemFrame mItemFrame = mListItemFrames.get(i);
                RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);

                mRectanglePhoto.setPosition(mItemFrame.getpXStart(), mItemFrame.getpYStart());
                mRectanglePhoto.setWidth(mItemFrame.getpWidth());
                mRectanglePhoto.setHeight(mItemFrame.getpHeight());

                mRectanglePhoto.autoResizePhotoFollowParent();

            }

        }

    }

    /**
     * Values go to each cell's setColor as AndEngine color parts in the 0 to 1 range.
     */
    public void setBackgroundColorForAll(float pRed, float pGreen, float pBlue, float pAlpha) {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.setColor(pRed, pGreen, pBlue, pAlpha);
        }
    }

    public void hideAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.hideMask();
        }
    }

    public void showAllMask() {
        for (int i = 0; i < listRectanglePhoto.size(); i++) {
            RectanglePhoto mRectanglePhoto = listRectanglePhoto.get(i);
            mRectanglePhoto.showMask();
        }
    }

    public void hideRectanglePhotoSelectMask() {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.hideMask();
        }
    }

    /**
     * Needs a selected cell; uses the one-argument reLoad overload.
     */
    public void loadPhotoFromURI(Uri uri) {
        rectanglePhotoSelected.reLoad(uri);
    }

    /**
     * Does nothing when no cell is selected; passes true where autoLoadPhoto passes false.
     */
    public void loadPhotoFromURI(Uri uri, IClose iClose) {
        if (rectanglePhotoSelected != null) {
            rectanglePhotoSelected.reLoad(uri, iClose, true);
        }
    }

    public RectanglePhoto getRectanglePhotoSelected() {
        return rectanglePhotoSelected;
    }

    public void setRectanglePhotoSelected(RectanglePhoto rectanglePhotoSelected) {
        this.rectanglePhotoSelected = rectanglePhotoSelected;
    }

    public boolean isSpriteForTools() {
        return isSpriteForTools;
    }

    public void setSpriteForTools(boolean spriteForTools) {
        this.isSpriteForTools = spriteForTools;
    }

}
