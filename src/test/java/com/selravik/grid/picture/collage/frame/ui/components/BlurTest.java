/*
 * Checks the blur editor on real pixels (native graphics mode): setUp writes a 300 x 300 black and
 * white checkerboard JPEG, opens BlurActivity on it and waits for its loading dialog to close.
 * Each test presses level or border buttons through click, which waits again after every press,
 * and apply then presses the apply button, waits for the activity to finish and decodes the file
 * named in its result. photo and background locate the sharp photo and a strip of the area around
 * it in that output, and deviation measures how much the green channel varies in each, which is
 * large over checkerboard edges and small once blurred.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.SeekBar;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.BlurActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import base.libs.andengine.ConfigScreen;

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J9 blur: the photo over a blurred copy of itself, blur levels, border type and size, apply. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {
    private BlurActivity activity;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A square checkerboard of 10 pixel black and white squares.
        Bitmap board = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // The parity of x/10 + y/10 flips every 10 pixels, e.g. (15, 3) gives 1 + 0 = 1,
                // white, and (15, 12) gives 1 + 1 = 2, black.
                board.setPixel(x, y, (x / 10 + y / 10) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        // Written to the working directory so the activity gets a plain file path; quality 100
        // keeps the edges sharp for the deviation checks.
        File photo = new File("blurSource.jpg").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            board.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlurActivity.class)
                .putExtra("BUNDLE_KEY_PATH_FILE_BLUR", photo.getPath());
        activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().visible().get();
        waitLoaded();
    }

    @Test
    public void strongLevelSmoothsTheBackgroundAndApplyReturnsTheRectangle() throws Exception {
        click(R.id.blurStrong);
        click(R.id.borderWhite);
        Bitmap picture = apply();
        // The output is the screen minus the tools bar, so that bar's laid-out height is needed.
        int tools = activity.findViewById(R.id.layoutToolsBlur).getHeight();
        assertEquals(ConfigScreen.SCREENWIDTH, picture.getWidth());
        assertEquals(ConfigScreen.SCREENHEIGHT - tools, picture.getHeight());
        // The blurred background must vary less than a quarter as much as the sharp photo.
        assertTrue(deviation(picture, background(picture)) * 4 < deviation(picture, photo(picture)));
        // The default border covers a fifth of the free space next to the photo.
        int[] p = photo(picture);
        // margin is the smaller gap left of or above the photo; a fifth-wide border reaches
        // margin/5, so margin/10 is inside it and margin/2 outside, e.g. margin 100 puts the white
        // pixel 10 left of the photo and a non-white one 50 left.
        int margin = Math.min(p[0], p[1]);
        assertTrue(isWhite(picture.getPixel(p[0] - margin / 10, picture.getHeight() / 2)));
        assertFalse(isWhite(picture.getPixel(p[0] - margin / 2, picture.getHeight() / 2)));
    }

    @Test
    public void noLevelKeepsTheBackgroundSharp() throws Exception {
        click(R.id.blurNone);
        Bitmap picture = apply();
        // Without blur the background stays about as busy as the photo, so its deviation exceeds
        // half the photo's.
        assertTrue(deviation(picture, background(picture)) * 2 > deviation(picture, photo(picture)));
    }

    @Test
    public void borderSizeWidensTheBorder() throws Exception {
        click(R.id.borderWhite);
        ((SeekBar) activity.findViewById(R.id.seekBarBorder)).setProgress(100);
        Bitmap picture = apply();
        int[] p = photo(picture);
        assertTrue(isWhite(picture.getPixel(p[0] - Math.min(p[0], p[1]) / 2, picture.getHeight() / 2)));
    }

    /**
     * Done means a dialog exists and is no longer showing; before any dialog appears this keeps
     * waiting, and an earlier dialog that already closed ends the wait at once.
     */
    private void waitLoaded() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog loading = ShadowDialog.getLatestDialog();
                return loading != null && !loading.isShowing();
            }
        });
    }

    private void click(int id) throws Exception {
        activity.findViewById(id).performClick();
        waitLoaded();
    }

    private Bitmap apply() throws Exception {
        activity.findViewById(R.id.blurApply).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // The output path comes back in the same extra key the source path was sent in.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap picture = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR"));
        assertNotNull(picture);
        return picture;
    }

    /** left, top, right, bottom of the square photo, fitted into 80% of the picture. */
    private static int[] photo(Bitmap picture) {
        // Assumes the photo is centred at 80% of the shorter side, e.g. a 1080 x 1700 output gives
        // side 864, left 108, top 418.
        int side = (int) (Math.min(picture.getWidth(), picture.getHeight()) * 0.8f);
        int left = (picture.getWidth() - side) / 2;
        int top = (picture.getHeight() - side) / 2;
        return new int[]{left, top, left + side, top + side};
    }

    /** The middle of the strip above the photo. */
    private static int[] background(Bitmap picture) {
        int[] p = photo(picture);
        // Inset 20 pixels from the photo's sides and spanning the middle half of the gap above it,
        // e.g. top 418 gives rows 104 to 313, clear of the border.
        return new int[]{p[0] + 20, p[1] / 4, p[2] - 20, p[1] * 3 / 4};
    }

    private static double deviation(Bitmap picture, int[] area) {
        double sum = 0, squares = 0;
        int n = 0;
        for (int x = area[0]; x < area[2]; x++) {
            for (int y = area[1]; y < area[3]; y++) {
                int green = Color.green(picture.getPixel(x, y));
                sum += green;
                squares += green * green;
                n++;
            }
        }
        // Population standard deviation from the mean of squares minus the squared mean; green
        // alone suffices as the board is grey-scale. An empty area gives n 0 and NaN, which makes
        // every comparison false.
        return Math.sqrt(squares / n - (sum / n) * (sum / n));
    }

    private static boolean isWhite(int color) {
        // The threshold of 235 allows for JPEG and blur softening of pure white.
        return Color.red(color) > 235 && Color.green(color) > 235 && Color.blue(color) > 235;
    }
}
