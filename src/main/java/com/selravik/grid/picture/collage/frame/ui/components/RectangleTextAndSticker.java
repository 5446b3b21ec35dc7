/*
 * Holds the text and sticker items. The calls must come in order: onLoadResource loads the delete
 * texture, onAttach builds the borders, the button and the slider manager, and
 * setOnSetSpriteForTools must be set before addItem. Each item is its own touch area and is kept
 * in listItem. One shared set of four borders and one delete button moves from item to item, and
 * itemSelected names the item holding them. resizeRectangleContent keeps the layer over the
 * picture sprite, using getBoundsInParent, which RectangleFilter also uses.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.view.View;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnBaseObjectMainActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnSetSpriteForTools;

import java.util.ArrayList;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Transparent layer over the picture holding the text and sticker items. A tapped item is
 * selected: a border and a delete button are attached to it (so they follow its moves, zoom and
 * rotation) and the alpha slider works on it.
 */
public class RectangleTextAndSticker extends RectangleBaseClipping implements OnBaseObjectMainActivity {
    /**
     * In the item's local units, so the border's on-screen width scales with the item.
     */
    private static final float BORDER_WIDTH = 3;

    private PhotoEditorActivity photoEditorActivity;
    private OnSetSpriteForTools onSetSpriteForTools;
    private ManagerSeekBarForSticker managerSeekBarForSticker;

    private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
    private ITextureRegion btnDeleteITR;
    private Sprite btnDelete;
    /**
     * Top, bottom, left and right, in that order.
     */
    private Rectangle[] borders = new Rectangle[4];

    /**
     * Items in the order added; the last one attached draws on top.
     */
    private ArrayList<Sprite> listItem = new ArrayList<Sprite>();
    private Sprite itemSelected;
    private float lastX, lastY;

    public RectangleTextAndSticker(PhotoEditorActivity photoEditorActivity, float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
        this.photoEditorActivity = photoEditorActivity;
        setAlpha(0);
    }

    public void setOnSetSpriteForTools(OnSetSpriteForTools onSetSpriteForTools) {
        this.onSetSpriteForTools = onSetSpriteForTools;
    }

    @Override
    public void onLoadResource() {
        btnDeleteITR = photoEditorActivity.loadTextureRegion("button/", "btnDelete.png", 60, 60, mListBitmapTextureAtlas);
    }

    /**
     * Builds the border and the delete button, unattached until an item is selected, and the
     * alpha slider of activity_main.
     */
    @Override
    public void onAttach() {
        for (int i = 0; i < borders.length; i++) {
            borders[i] = new Rectangle(0, 0, 0, 0, getVertexBufferObjectManager());
            borders[i].setColor(0.976f, 0.282f, 0.478f);
        }
        btnDelete = new Sprite(0, 0, btnDeleteITR, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Deletes on release only, and only while an item is selected.
                if (pSceneTouchEvent.isActionUp() && itemSelected != null) {
                    deleteItemSelected();
                }
                return true;
            }
        };
        managerSeekBarForSticker = new ManagerSeekBarForSticker(photoEditorActivity);
        // The slider's views are looked up in the activity's decor view.
        managerSeekBarForSticker.findID(photoEditorActivity.getWindow().getDecorView());
    }

    /**
     * Adds the item at the centre, at most half the layer's smaller side, and selects it. alpha
     * is a percent, -1 for opaque. type is 2 for a sticker, 3 for a text.
     */
    public void addItem(Bitmap bitmap, int type, int alpha) {
        // Example: a 600x400 layer gives maxSize 200; a 500x100 bitmap gets scale 0.4, so it is
        // 200x40, placed at (200, 180).
        float maxSize = Math.min(getWidth(), getHeight()) / 2;
        // The 1 keeps small bitmaps at their own size; they are never enlarged.
        float scale = Math.min(1, Math.min(maxSize / bitmap.getWidth(), maxSize / bitmap.getHeight()));
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        Sprite item = new Sprite((getWidth() - width) / 2, (getHeight() - height) / 2, width, height, new TextureRegion(bitmap), getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                return onItemTouched(this, pSceneTouchEvent);
            }
        };
        // The type is kept as the sprite's tag.
        item.setTag(type);
        // -1 means opaque; 70 gives 0.7.
        item.setAlpha(alpha == -1 ? 1 : alpha / 100f);
        attachChild(item);
        listItem.add(item);
        // Unregistered again in removeItem.
        photoEditorActivity.mainScene.registerTouchArea(item);
        selectItem(item);
    }

    /**
     * A press selects the item, moving drags it.
     */
    private boolean onItemTouched(Sprite item, TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionDown()) {
            selectItem(item);
        } else if (pSceneTouchEvent.isActionMove()) {
            item.setPosition(item.getX() + pSceneTouchEvent.getX() - lastX, item.getY() + pSceneTouchEvent.getY() - lastY);
        }
        // Updated on the press too, so the first move measures from the press point.
        lastX = pSceneTouchEvent.getX();
        lastY = pSceneTouchEvent.getY();
        return true;
    }

    private void selectItem(Sprite item) {
        // The slider stays: it is set to the new item below.
        detachRectangBorderAndButtonDeleted();
        itemSelected = item;

        float width = item.getWidth();
        float height = item.getHeight();
        // The borders lie inside the item's edges: for a 200x40 item the top one is at y 0 and the
        // bottom one at y 37.
        borders[0].setPosition(0, 0);
        borders[0].setSize(width, BORDER_WIDTH);
        borders[1].setPosition(0, height - BORDER_WIDTH);
        borders[1].setSize(width, BORDER_WIDTH);
        borders[2].setPosition(0, 0);
        borders[2].setSize(BORDER_WIDTH, height);
        borders[3].setPosition(width - BORDER_WIDTH, 0);
        borders[3].setSize(BORDER_WIDTH, height);
        for (Rectangle border : borders) {
            // As children of the item they follow its moves, zoom and rotation.
            item.attachChild(border);
        }
        // The button sits inside the top-right corner, so the layer does not clip it, and leaves
        // the item's centre free for dragging.
        float sizeDelete = Math.min(btnDeleteITR.getWidth(), Math.min(width, height) / 3);
        btnDelete.setSize(sizeDelete, sizeDelete);
        btnDelete.setPosition(width - sizeDelete, 0);
        item.attachChild(btnDelete);
        // Registered on each select and unregistered on each detach, so it is never registered
        // twice.
        photoEditorActivity.mainScene.registerTouchArea(btnDelete);

        managerSeekBarForSticker.setSticker(item);
        managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.VISIBLE);
        // Texts are reported as TYPE_STICKER too.
        onSetSpriteForTools.onSetSpriteForTools(item, AppConst.TYPE_STICKER);
    }

    private void deleteItemSelected() {
        // Kept aside because the hide call clears itemSelected.
        Sprite item = itemSelected;
        hideRectangBorderAndButtonDeleted();
        removeItem(item);
        listItem.remove(item);
        onSetSpriteForTools.onDeleteSprite();
    }

    private void removeItem(Sprite item) {
        photoEditorActivity.mainScene.unregisterTouchArea(item);
        item.detachSelf();
    }

    public void removeAllItem() {
        // The shared border and button come off the selected item first, so they stay usable for
        // new items.
        hideRectangBorderAndButtonDeleted();
        for (Sprite item : listItem) {
            removeItem(item);
        }
        listItem.clear();
    }

    /**
     * Leaves no item selected: the border, the delete button and the alpha slider go away.
     */
    public void hideRectangBorderAndButtonDeleted() {
        // Does nothing when no item is selected, so the slider is hidden only then.
        if (itemSelected != null) {
            detachRectangBorderAndButtonDeleted();
            managerSeekBarForSticker.setVisibleManagerSeekBarForSticker(View.GONE);
        }
    }

    private void detachRectangBorderAndButtonDeleted() {
        for (Rectangle border : borders) {
            border.detachSelf();
        }
        btnDelete.detachSelf();
        photoEditorActivity.mainScene.unregisterTouchArea(btnDelete);
        itemSelected = null;
    }

    /**
     * Lays the layer over the sprite's bounds on screen (its size times its scale, about its
     * centre), in the coordinates of this layer's parent. After a reload the items move with the
     * layer; otherwise they keep their place on screen.
     */
    public void resizeRectangleContent(Sprite sprite, boolean isReload) {
        float[] bounds = getBoundsInParent(this, sprite);
        if (!isReload) {
            // Shifting each item by the layer's move keeps it still on screen: a layer going from
            // x 100 to 80 gives dX 20, and an item at 50 moves to 70, still at 150 in parent
            // coordinates.
            float dX = getX() - bounds[0];
            float dY = getY() - bounds[1];
            for (Sprite item : listItem) {
                item.setPosition(item.getX() + dX, item.getY() + dY);
            }
        }
        setPosition(bounds[0], bounds[1]);
        setSize(bounds[2], bounds[3]);
    }

    /**
     * x, y, width and height of the sprite as seen on screen, in layer's parent coordinates.
     */
    static float[] getBoundsInParent(Rectangle layer, Sprite sprite) {
        // The sprite's centre is taken to scene coordinates, then into the layer's parent, so the
        // layer must already be attached.
        float[] centre = sprite.convertLocalToSceneCoordinates(sprite.getWidth() / 2, sprite.getHeight() / 2);
        centre = layer.getParent().convertSceneToLocalCoordinates(centre[0], centre[1]);
        // Example: a 400x300 sprite at scale 1.5 with its centre at (360, 640) gives 600x450 at
        // (60, 415).
        float width = sprite.getWidth() * sprite.getScaleX();
        float height = sprite.getHeight() * sprite.getScaleY();
        return new float[]{centre[0] - width / 2, centre[1] - height / 2, width, height};
    }
}
