/*
 * Runs MainLiveWallpaperService's engine by hand under Robolectric's main looper: a red 300 x 150
 * PNG is written and its path stored under the service's preference key, then the engine is
 * created and made visible. The test checks the background sprite's size and drawn colour and its
 * position after a full scroll, then advances the looper clock to watch a shooting star appear and
 * leave, and a touch add entities that are gone within a second. Each idleFor adds to the time
 * already passed, so the durations build on each other.
 */
package com.selravik.grid.picture.collage.frame.ui.livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the live wallpaper's background, scrolling, shooting stars and touch effects. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {

    @Test
    public void wallpaperShowsPhotoScrollsShootsStarsAndSparks() throws Exception {
        // A relative path, so the file lands under the working directory.
        File photo = new File("mnt/sdcard/wallpaper_photo.png");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Initialised before the put, since the service is only created afterwards and must find
        // the path.
        SharePrefUtils.init(RuntimeEnvironment.getApplication());
        SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, photo.getPath());

        MainLiveWallpaperService service = Robolectric.setupService(MainLiveWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        // Engine callbacks are called directly in the order create, then visible.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);

        // The photo fills the screen height and is wider than the screen by its scroll width.
        int screenWidth = ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
        int screenHeight = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
        Sprite background = service.mBackground.mSpriteBG;
        assertEquals(screenHeight, background.getHeight(), 0.5f);
        // The 300 x 150 photo is 2:1, so scaled to the screen height h it is 2h wide.
        assertEquals(2f * screenHeight, background.getWidth(), 0.5f);
        assertTrue(background.getWidth() >= screenWidth + 100);
        Bitmap shown = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        service.getmScene().onDraw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(screenWidth / 2, screenHeight / 2));

        // xOffset 1 is the last page: the sprite's right edge must meet the screen's, x =
        // screenWidth minus width, e.g. 1080 - 3840 = -2760.
        engine.onOffsetsChanged(1, 0, 0.25f, 0, 0, 0);
        assertEquals(screenWidth - background.getWidth(), background.getX(), 0.5f);

        // A star every 5 s; it flies 1 to 3 s to the bottom edge and is then removed.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 5.1 s passes the first spawn at 5 s, leaving exactly one child in the top layer.
        looper.idleFor(Duration.ofMillis(5100));
        assertEquals(1, service.mRectangleTop.getChildCount());
        IEntity star = service.mRectangleTop.getChildByIndex(0);
        // 8.6 s in all is past the longest 3 s flight but short of the next spawn at 10 s, so the
        // star is gone and none replaces it.
        looper.idleFor(Duration.ofMillis(3500));
        assertEquals(0, service.mRectangleTop.getChildCount());
        // star still refers to the removed entity, whose last y is the screen's bottom edge.
        assertEquals(screenHeight, star.getY(), 0.5f);

        // A touch at (100, 200) adds effect entities to the same top layer, which must all be
        // removed within a second.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(service.mRectangleTop.getChildCount() > 0);
        looper.idleFor(Duration.ofMillis(1000));
        assertEquals(0, service.mRectangleTop.getChildCount());
    }
}
