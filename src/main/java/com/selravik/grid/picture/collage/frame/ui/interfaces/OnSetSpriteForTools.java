package com.selravik.grid.picture.collage.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Sprite tool events; typeSprite and whatDoing are integer codes chosen by the callers.
 */
public interface OnSetSpriteForTools {
	public void onSetSpriteForTools(Sprite mSprite, int whatDoing);
	public void onDoubleClick(Sprite mSprite, int typeSprite);
	public void OnPhotoUpPhotoFrame();
	public void OnPhotoDownPhotoFrame();
	public void onReload(Sprite mSprite, int typeSprite);
	public void onScaleUp(Sprite mSpritePhoto, int typeSprite);
	public void onDeleteSprite();
}
