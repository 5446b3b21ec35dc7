/*
 * Robolectric tests of PhotoEditorActivity opened in editor mode on a solid red JPEG. setUp writes
 * the file, starts the activity with the type and path extras, and waits until the centre pixel of
 * the selected cell is red, so every test begins with the photo loaded. The camera test checks the
 * capture Intent, writes a blue JPEG where the returned URI points and feeds back RESULT_OK. The
 * text test types blanks and expects no new layer child, and the back test walks both buttons of
 * DialogConfirm.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleTextAndSticker;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.grid.picture.collage.frame.ui.dialog.DialogConfirm;
import com.selravik.grid.picture.collage.frame.ui.dialog.DialogInputText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J15 camera, and the editor's dialogs: text input (J5) and leave without saving (J3). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraAndDialogsTest {
    private PhotoEditorActivity activity;

    @Before
    public void setUp() throws Exception {
        // Written to the working directory. JPEG is lossy, which is why the colour checks allow a
        // small difference.
        File photo = writeJpeg(new File("viewsRed.jpg").getAbsoluteFile(), Color.RED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", photo.getPath());
        // visible() attaches the window so views can be clicked and drawn.
        activity = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().visible().get();
        // The photo loads asynchronously, so no test may start before the cell holds it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return isCentreOfSelectedPhoto(Color.RED);
            }
        });
    }

    @Test
    public void cameraResultLoadsTheCapturedFileIntoTheSelectedCell() throws Exception {
        // Granted beforehand so the call below starts the capture Intent directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.requestCameraPermission();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // receiveResult later returns this same request code, because it looks the request up by
        // the started Intent.
        assertEquals(104, started.requestCode);
        // The editor chooses where the camera writes: a content URI from its file provider.
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(AppConst.CAPTURE_IMAGE_FILE_PROVIDER, output.getAuthority());

        // The camera app writes the picture behind that URI: Temp/image.jpg in the files dir.
        writeJpeg(new File(new File(activity.getFilesDir(), "Temp"), "image.jpg"), Color.BLUE);
        // The data Intent is null, as from a camera that writes to EXTRA_OUTPUT, so the editor has
        // to read the file itself.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return isCentreOfSelectedPhoto(Color.BLUE);
            }
        });
    }

    @Test
    public void emptyTextAddsNoItem() throws Exception {
        RectangleTextAndSticker layer = activity.getRectangleTextAndSticker();
        // Counted first, because the layer may already hold children.
        int before = layer.getChildCount();
        // Two spaces trim to empty, so DialogInputText passes null and no item is added.
        typeTextAndOk("  ");
        assertEquals(before, layer.getChildCount());
    }

    @Test
    public void backWithUnsavedEditsAsksAndConfirmOpensTheMenu() throws Exception {
        // isSave is static, so it is set here; a value left behind by another test would change
        // whether back asks at all.
        PhotoEditorActivity.isSave = false;
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogConfirm);
        // Negative: the alert only dismisses, so no activity is started and the editor is not
        // finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The dialog is fetched again after the second back press instead of reusing the first
        // reference.
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Positive: gotoMenuScreen starts MenuActivity and finishes the editor.
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the dialog through the editor's text button, so it takes the same path as a user
     * would.
     */
    private void typeTextAndOk(String text) throws Exception {
        activity.findViewById(R.id.btnMasterText).performClick();
        idle();
        DialogInputText dialog = (DialogInputText) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtInputText)).setText(text);
        dialog.findViewById(R.id.btnInputTextOk).performClick();
        idle();
        // OK dismisses before calling back, so the dialog is closed whatever text was typed.
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns false while the manager, the selected cell or its bitmap is missing, so waitFor
     * keeps polling instead of failing on null.
     */
    private boolean isCentreOfSelectedPhoto(int color) {
        if (activity.managerRectanglePhoto == null
                || activity.managerRectanglePhoto.getRectanglePhotoSelected() == null
                || activity.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap() == null) {
            return false;
        }
        Bitmap bitmap = activity.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // The sum of channel differences must stay under 30; for example, pixel (250, 3, 2)
        // against red (255, 0, 0) gives 5 + 3 + 2 = 10 and passes.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 30;
    }

    private static File writeJpeg(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        // A 120 x 80 image of one colour; quality 100 keeps the centre pixel close to that colour.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
