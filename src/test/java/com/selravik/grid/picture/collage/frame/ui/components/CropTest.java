/*
 * Checks the crop editor on a flat-colour 400 x 300 JPEG: setUp opens CropActivity with a file Uri
 * and waits until its ratio list has been filled. Tests pick a ratio, the oval shape or a
 * rotation, then apply grants WRITE, presses apply, waits for the activity to finish and decodes
 * the file named in its result, so only that bitmap's shape and alpha are asserted. The last test
 * instead denies WRITE and answers the activity's permission request by hand to reach its deny
 * dialog.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.CropActivity;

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

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J8 crop: ratio, oval, rotate, free crop and the storage permission denial. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private CropActivity activity;

    @Before
    public void setUp() throws Exception {
        // A 400 x 300 photo: the default (free) crop keeps its 4:3 shape.
        File photo = new File("cropSource.jpg").getAbsoluteFile();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // One colour is enough, since only the size and alpha of the result are checked.
        bitmap.eraseColor(Color.rgb(200, 60, 30));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("BUNDLE_KEY_URI_CROP", Uri.fromFile(photo));
        activity = Robolectric.buildActivity(CropActivity.class, intent).setup().visible().get();
        // The ratio buttons are added after start, so tests wait for the list to have children
        // before clickRatio reads them.
        final ViewGroup listRatio = (ViewGroup) activity.findViewById(R.id.listRatio);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return listRatio.getChildCount() > 0;
            }
        });
    }

    @Test
    public void ratio16to9ThenApplyReturnsA16to9Crop() throws Exception {
        clickRatio(11);
        Bitmap crop = apply();
        // Height must equal width times 9/16 within a pixel, e.g. width 400 needs a height of 224
        // to 226.
        assertEquals(crop.getWidth() * 9 / 16f, crop.getHeight(), 1f);
    }

    @Test
    public void freeCropUnlocksTheRatio() throws Exception {
        clickRatio(11);
        activity.findViewById(R.id.btnCustomCrop).performClick();
        Bitmap crop = apply();
        // The free-crop button after 16:9 must return to the photo's own 4:3 shape, so 400 wide
        // means about 300 high.
        assertEquals(crop.getWidth() * 3 / 4f, crop.getHeight(), 1f);
    }

    @Test
    public void ovalGivesTransparentCorners() throws Exception {
        activity.findViewById(R.id.cropOval).performClick();
        Bitmap crop = apply();
        // The corners lie outside the oval and must be fully transparent, while the centre stays
        // opaque.
        assertEquals(0, Color.alpha(crop.getPixel(0, 0)));
        assertEquals(0, Color.alpha(crop.getPixel(crop.getWidth() - 1, crop.getHeight() - 1)));
        assertEquals(255, Color.alpha(crop.getPixel(crop.getWidth() / 2, crop.getHeight() / 2)));
    }

    @Test
    public void rotateTurnsTheCropAQuarter() throws Exception {
        View rotate = activity.findViewById(R.id.cropRotate);
        // A down then up touch at (5, 5), inside the control, stands for one tap.
        long now = SystemClock.uptimeMillis();
        rotate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        rotate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Bitmap crop = apply();
        // After a quarter turn the 4:3 crop becomes 3:4, so width is three quarters of height,
        // e.g. 300 wide for 400 high.
        assertEquals(crop.getHeight() * 3 / 4f, crop.getWidth(), 1f);
    }

    @Test
    public void deniedStoragePermissionShowsTheDenyDialog() throws Exception {
        // Denying WRITE with the rationale allowed makes apply ask for the permission instead of
        // saving.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        activity.findViewById(R.id.cropApply).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).getLastRequestedPermission() != null;
            }
        });
        // The result below is sent back with this same request code so the activity handles it as
        // its own answer.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(101, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // A denial with rationale leaves the editor open behind the dialog instead of finishing
        // it.
        assertFalse(activity.isFinishing());
    }

    /**
     * Ratio buttons sit in the first child row of listRatio; index 11 is the one the 16:9 tests
     * expect, so reordering the list breaks them.
     */
    private void clickRatio(int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.listRatio)).getChildAt(0);
        row.getChildAt(index).performClick();
        idle();
    }

    /** Applies with storage allowed and decodes the returned file. */
    private Bitmap apply() throws Exception {
        // Granting and idling before the click lets apply save straight away with no permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        idle();
        activity.findViewById(R.id.cropApply).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("BUNDLE_KEY_PATH_FILE_CROP");
        Bitmap crop = BitmapFactory.decodeFile(path);
        assertNotNull(crop);
        return crop;
    }
}
