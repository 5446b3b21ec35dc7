/*
 * Live wallpaper background that loads an image file as a texture and stretches it to fill the
 * camera height, widening it when needed so it is always wider than the screen. The width beyond
 * the screen is kept in w_scroll, and onOffsetsChanged slides the sprite left by that amount times
 * the home-screen offset. reloadBackground must run before any scrolling has an effect.
 */
package com.selravik.grid.picture.collage.frame.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {
	ITextureRegion bgTTR;
	/**
	 * Width by which the sprite exceeds the camera; it stays 0 until an image loads, so offsets
	 * move nothing before then.
	 */
	float w_scroll = 0;
	public Background(MainBaseLiveWallpaperService mMainBaseLiveWallpaperService) {
		super(mMainBaseLiveWallpaperService);
	}

	Sprite mSpriteBG = null;
	/**
	 * Unloads and clears the previous atlases and removes the old sprite, so that repeated reloads
	 * do not keep old textures in memory.
	 */
	public void reloadBackground(Rectangle mRectangleBg, String pathFile) {
		if (mListBitmapTextureAtlas != null) {
			for (final BitmapTextureAtlas mBitmapTextureAtlas: mListBitmapTextureAtlas) {
				mBitmapTextureAtlas.unload();
			}
			mListBitmapTextureAtlas.clear();
		}

		if (mSpriteBG != null) {
			mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
		}
		bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
		if (bgTTR != null) {
			float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL; 
			float newW = bgTTR.getWidth() * newH / bgTTR.getHeight();
			// For example, a 600x1200 image on a 720x1280 camera gives newW 640, which is below
			// 720, so newW becomes 820, newH becomes 1640 and w_scroll is 100.
			if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
				newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
				newH = bgTTR.getHeight() * newW / bgTTR.getWidth();
			}
			scaleX = newW / bgTTR.getWidth();
			scaleY = newH / bgTTR.getHeight();
			w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
			mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR, mVertexBufferObjectManager);
			mRectangleBg.attachChild(mSpriteBG);
		}
	}

	float scaleX = 0;
	float scaleY = 0;
	public void onOffsetsChanged(float pXOffset) {
		// With an 800x600 image on a 720x1280 camera, w_scroll is about 987, so offset 0.5 shifts
		// the sprite to about -493.
		float x = w_scroll * pXOffset;
		if (mSpriteBG != null) {
			mSpriteBG.setPosition(-x, mSpriteBG.getY()); //Scroll for slap
		}
	}
}
