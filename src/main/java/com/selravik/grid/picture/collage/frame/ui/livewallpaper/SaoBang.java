/*
 * Adds a sprite from sao_bang.png to the given shape every 5 seconds through a repeating timer
 * registered on the scene in the constructor. Each sprite starts just above the top edge at a
 * random x, is rotated to face its path, and moves 600 pixels left or right while falling to the
 * camera's bottom. The sprite removes itself when the move ends, so the scene does not fill with
 * finished sprites.
 */
package com.selravik.grid.picture.collage.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {

	ITextureRegion mStarTTR;
	TimerHandler mTimerHandler;
	float pw = 0;

	public SaoBang(
			MainBaseLiveWallpaperService mMainBaseLiveWallpaperService, final RectangularShape mRectangularShape) {
		super(mMainBaseLiveWallpaperService);
		pw = mRectangularShape.getWidth();
		// The 64x100 region is loaded once and shared by every sprite this object spawns.
		mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100,
				mListBitmapTextureAtlas);
		handlerAddSaoBang(mRectangularShape);
	}

	public void handlerAddSaoBang(final RectangularShape mRectangularShape) {
		// The period is 5 seconds and the timer repeats, so a new sprite is added on each tick for
		// the life of the scene.
		mTimerHandler = new TimerHandler(5, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				addSaoBang(mRectangularShape);
			}
		});
		mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
	}
	
	public void addSaoBang(final RectangularShape mRectangularShape) {
		float pX = UtilLib.getInstance().getRandomIndex(100, (int) mRectangularShape.getWidth());
		// Starting one texture height above 0 keeps the sprite off-screen until it starts moving.
		float pY = -mStarTTR.getHeight();
		float pToX = pX + 600;
		// A random pick from 0 and 1 decides whether the sprite moves right or left.
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 0) {
			pToX = pX - 600;
		}
		float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);
		final Sprite starSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);
		
        float deltaX = pToX - pX;
        float deltaY = pToY - pY;
        float radians = (float) Math.atan2(deltaY, deltaX);
        // For example, going from (300,-100) to (900,1280) gives atan2(1380,600) of about 1.16
        // rad, about 66.5°, and a rotation of about -23.5°; a path straight down gives about 0.
        float angle = (float) (180 * radians/ 3.14 - 90);
        starSprite.setRotation(angle);
        
		MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				// Detaching on finish keeps only the sprites that are still moving attached to the
				// shape.
				mMainBaseLiveWallpaperService.removeEntity(starSprite);
			}
		};
		starSprite.registerEntityModifier(moveModifier);
		mRectangularShape.attachChild(starSprite);
	}
}
