package com.selravik.grid.picture.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite tool events; typeSprite is AppConst.TYPE_PHOTO for a photo and TYPE_STICKER for a text or
 * sticker item.
 */
public interface OnSetSpriteForTools {
	public void onSetSpriteForTools(Sprite mSprite, int typeSprite);
	public void onDoubleClick(Sprite mSprite, int typeSprite);
	public void OnPhotoUpPhotoFrame();
	public void OnPhotoDownPhotoFrame();
	public void onReload(Sprite mSprite, int typeSprite);
	public void onScaleUp(Sprite mSpritePhoto, int typeSprite);
	public void onDeleteSprite();
}
