/*
 * Live wallpaper service that sizes the AndEngine camera to the real display and builds two
 * transparent full-screen layers. The bottom layer holds the Background sprite, loaded from the
 * path stored in shared preferences, and the top layer holds the SaoBang sprites and the
 * StarEffects touch effects. onCreateResources creates mBackground, and onCreateScene then
 * restores the saved image only if that object exists. Wallpaper offsets go to Background, raw
 * touches go to StarEffects, and onResume reloads the background when the stored path differs from
 * the one already shown.
 */
package com.selravik.grid.picture.collage.frame.ui.livewallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService
													implements IOnSceneTouchListener {
	public Background mBackground;
	/**
	 * Preference key whose string value is the background image path, read in onCreateScene and
	 * onResume.
	 */
	public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";
	/**
	 * Set to the running instance in onCreateResources, and null before that.
	 */
	public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic = null;
	Rectangle mRectangleBg;
	Rectangle mRectangleTop;
	StarEffects mStarEffects;
	/**
	 * Path of the image currently shown; onResume compares it with the stored path to avoid
	 * reloading the same file.
	 */
	String myFilePath = "";

	@Override
	public EngineOptions onCreateEngineOptions() {
		final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display display = wm.getDefaultDisplay();
		// Display size is written into shared static config values that Background and SaoBang
		// later read for sizing and travel distance.
		ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
		ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();

		Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = " + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL);
		mCamera = new Camera(0, 0,
				ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		// Full screen, fixed portrait, with a ratio policy matching the camera, so one camera unit
		// equals one display pixel.
		mEngineOptions = new EngineOptions(
			       true,
			       ScreenOrientation.PORTRAIT_FIXED,
			       new RatioResolutionPolicy(ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL),
			       mCamera
			     );
		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);
        return mEngineOptions;
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		super.onCreateScene(pOnCreateSceneCallback);
		// Initialised before the preference reads below.
		SharePrefUtils.init(this);
		// Attached before mRectangleTop, so the background draws beneath the top layer's sprites.
		mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
        mRectangleBg.setColor(Color.TRANSPARENT);
        mScene.attachChild(mRectangleBg);
        
		if (mBackground != null) {
			myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			// An empty stored path means no image was chosen, so the layer stays transparent.
			if (myFilePath.length() != 0) {
				mBackground.reloadBackground(mRectangleBg, myFilePath);
			}
		}
		
		mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(),
				mRectangleBg.getHeight(), getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.TRANSPARENT);
		mScene.attachChild(mRectangleTop);
		// SaoBang
		new SaoBang(this, mRectangleTop);
		

		mStarEffects = new StarEffects(this, mRectangleTop);

	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		super.onCreateResources(pOnCreateResourcesCallback);
		mMainLiveWallpaperServiceStatic = this;
		// Created here so that it exists when onCreateScene restores the saved image.
		mBackground = new Background(this);
		// The engine waits for this call before it moves on to creating the scene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset,
			float pXOffsetStep, float pYOffsetStep, int pXPixelOffset,
			int pYPixelOffset) {
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep,
				pXPixelOffset, pYPixelOffset);
		if (mBackground != null) {
			// Only the horizontal offset is used; the vertical offsets are ignored.
			mBackground.onOffsetsChanged(pXOffset);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Consumes every scene touch without acting on it; effects are driven from onTouchEvent
		// instead.
		return true;
	}
	
	@Override
	protected void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Any exception from addTouch is discarded, so a failing effect never stops the
		// wallpaper's touch handling.
		try {
			if (mStarEffects != null) {
				// Raw MotionEvent pixels are used directly, which works because the camera matches
				// the display size.
				mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		// Both are null until resources and the scene exist, so an early resume does nothing.
		if (mBackground != null && mRectangleBg != null) {
			String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			// Reloads only when the stored path changed and is non-empty, so a cleared preference
			// keeps the current image.
			if (!myFilePath.equals(filePath) && filePath.length() > 0) {
				mBackground.reloadBackground(mRectangleBg, filePath);
				myFilePath = filePath;
			}
		}
	}
}
