/*
 * Robolectric tests that start PhotoEditorActivity, send it to another screen and feed that
 * screen's result back. start, image and assertNear are statically imported from EditorTest and
 * build the editor and its input files. next clicks a button and waits for the Intent it starts.
 * roundTrip waits for the second screen to finish, checks for RESULT_OK, hands its result Intent
 * to the editor and waits until the selected cell shows a bitmap of the returned size. The crop
 * and blur tests follow that path, the frame test switches frames inside the editor, and the share
 * test inspects the chooser Intent.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.grid.picture.collage.frame.ui.components.ItemFrame;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleFrame;
import com.selravik.grid.picture.collage.frame.ui.components.RectanglePhoto;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.google.gson.Gson;

import org.andengine.entity.IEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.selravik.grid.picture.collage.frame.ui.activity.EditorTest.*;
import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Editor round trips: J8 crop, J9 blur, J6 in-editor frame list, J4 share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorRoundTripTest {
    /**
     * Set by startEditor or start in each test, and read by the helpers below.
     */
    private PhotoEditorActivity a;

    /**
     * Started before every test, as in StartApp.
     */
    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    @Test
    public void cropResultReplacesThePhoto() throws Exception {
        startEditor();
        Intent crop = next(R.id.btnMasterCrop);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives a Uri whose last segment is the name of the file the editor was
        // opened with.
        assertEquals("roundTrip.jpg", ((Uri) crop.getParcelableExtra("BUNDLE_KEY_URI_CROP")).getLastPathSegment());
        // Built from the editor's Intent so that CropActivity sees the same extras.
        final CropActivity c = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        final ViewGroup ratios = (ViewGroup) c.findViewById(R.id.listRatio);
        // Ratio buttons appear after setup, so the test waits for the first one.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ratios.getChildCount() > 0;
            }
        });
        ((ViewGroup) ratios.getChildAt(0)).getChildAt(0).performClick(); // 1:1
        idle();
        // Apply should crop, set the result and finish CropActivity; roundTrip waits for that.
        c.findViewById(R.id.cropApply).performClick();
        Bitmap cropped = roundTrip(crop, c, "BUNDLE_KEY_PATH_FILE_CROP");
        // The 1:1 ratio fixed above must give a square result.
        assertEquals(cropped.getWidth(), cropped.getHeight());
    }

    @Test
    public void blurResultReplacesThePhotoAndRemovesTheText() throws Exception {
        startEditor();
        // A text item is added first so the test can later check that applying blur removes it.
        click(R.id.btnMasterText);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtInputText)).setText("Hi");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInputTextOk).performClick();
        idle();
        // Index 0 assumes the layer was empty before the text was added.
        final IEntity text = a.rectangleTextAndSticker.getChildByIndex(0);
        Intent blur = next(R.id.btnMasterBlur);
        // The file handed to BlurActivity holds the current red photo; pixel (3, 3) must be close
        // to red.
        assertNear(Color.RED, BitmapFactory.decodeFile(blur.getStringExtra("BUNDLE_KEY_PATH_FILE_BLUR")).getPixel(3, 3));
        BlurActivity b = Robolectric.buildActivity(BlurActivity.class, blur).setup().get();
        // Apply is clicked only after the latest dialog is no longer showing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        b.findViewById(R.id.blurApply).performClick();
        roundTrip(blur, b, "BUNDLE_KEY_PATH_FILE_BLUR");
        // The text is detached asynchronously, so the test polls until its parent is null.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.getParent() == null;
            }
        });
    }

    @Test
    public void frameListSwitchesToAnotherFrameOfTheCategory() throws Exception {
        // A category of 6 frames with frame 3 chosen; frames 3 and 4 map to style 2 and frames 5
        // and 6 to style 16.
        PhotoFrames love = new Gson().fromJson("{\"nameFolder\":\"Love\",\"totalFrame\":6,\"positionClick\":3,"
                + "\"defineFrame\":[{\"start\":3,\"end\":4,\"result\":2},"
                + "{\"start\":5,\"end\":6,\"result\":16}]}", PhotoFrames.class);
        a = start(new Intent().putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", image("frame.png", 300, 400, Color.YELLOW))
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", love));
        // Child 1 of the main rectangle is the frame overlay and child 0 holds the photo cells, as
        // the checks below rely on.
        final RectangleFrame overlay = (RectangleFrame) a.getRectangleMain().getChildByIndex(1);
        // The overlay's frame loads asynchronously, so the test waits before opening the list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return overlay.getFrame() != null;
            }
        });
        // Opens the in-editor frame list.
        click(R.id.btnMasterFrame);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.horizontal_recycler_view);
        // Scrolls first because findViewHolderForAdapterPosition returns null for items that are
        // not laid out.
        list.scrollToPosition(4);
        idle();
        // Position 4 is frame 5 (positions are 0-based, frames 1-based), which falls in the 5 to 6
        // range and so uses style 16.
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.image_thumb_frame).performClick();
        // The frame counts as switched once the overlay's bitmap is 600 px wide.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return overlay.getFrame().getTextureRegion().getBitmap().getWidth() == 600;
            }
        });
        // Frame 5 of the category uses style 16: the cells follow its layout on the new frame.
        assertEquals(overlay.getFrame().getWidth(), a.getRectangleMain().getHeight(), 0.01);
        // Computes style 16's cell positions for the main rectangle, and each cell must sit at its
        // item's start point.
        List<ItemFrame> define = DefinePhotoCollage.getDefine(a.getRectangleMain(), 16);
        final IEntity cells = a.getRectangleMain().getChildByIndex(0);
        // The cell count must equal the number of items in style 16's layout.
        assertEquals(define.size(), cells.getChildCount());
        for (int i = 0; i < define.size(); i++) {
            assertEquals(define.get(i).getpXStart(), cells.getChildByIndex(i).getX(), 0.01);
            assertEquals(define.get(i).getpYStart(), cells.getChildByIndex(i).getY(), 0.01);
        }

        // The last cell is selected, then frame 1 (one cell) drops it: a new photo goes to the cell left.
        RectanglePhoto last = (RectanglePhoto) cells.getChildByIndex(2);
        // The centre of that cell in scene coordinates, used as the touch point on the engine
        // view.
        float[] c = last.convertLocalToSceneCoordinates(last.getWidth() / 2, last.getHeight() / 2);
        // A bare ACTION_UP at that point is enough to select the cell.
        a.mainView.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, c[0], c[1], 0));
        idle();
        // Clears any activity the tap started, so the later next() call sees only the add-photo
        // Intent.
        shadowOf(a).getNextStartedActivity();
        // The tapped cell must now be the selected one.
        assertSame(cells.getChildByIndex(2), a.managerRectanglePhoto.getRectanglePhotoSelected());
        list.scrollToPosition(0);
        idle();
        // Position 0 is frame 1, which lies in no range of defineFrame.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_thumb_frame).performClick();
        // Waits for the cells to shrink to one, which also drops the selected third cell.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cells.getChildCount() == 1;
            }
        });
        // The Intent is reused below, so the result is matched to the editor's request.
        Intent pick = next(R.id.btnMasterAddPhoto);
        // The picked path arrives under KEY_PATH_IMAGE_RESULT and must land in cell 0, the only
        // cell left.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", image("frameCell.jpg", 100, 100, Color.GREEN)));
        // Passes only once the remaining cell holds a photo, so a result with no cell to go to
        // fails here.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((RectanglePhoto) cells.getChildByIndex(0)).getPhoto() != null;
            }
        });
    }

    @Test
    public void shareSavesACopyAndSendsIt() throws Exception {
        startEditor();
        // Share goes through a chooser, not straight to a target app.
        Intent chooser = next(R.id.btnMasterShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send Intent, whose EXTRA_STREAM points to the saved copy; that
        // file must decode as an image.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(BitmapFactory.decodeFile(image.getPath()));
    }

    /** A 300 x 200 red photo in editor mode. */
    private void startEditor() throws Exception {
        a = start(new Intent().putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", image("roundTrip.jpg", 300, 200, Color.RED)));
        // Ready once the selected cell holds its bitmap.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap() != null;
            }
        });
    }

    /**
     * Idles after the click so work posted by the handler runs before the test checks anything.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks the editor button and waits for the activity it starts. */
    private Intent next(int id) throws Exception {
        click(id);
        // A one-element array lets the anonymous Callable store the Intent.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the Intent from the queue, so the first non-null
                // result is kept and later calls return it.
                return started[0] != null || (started[0] = shadowOf(a).getNextStartedActivity()) != null;
            }
        });
        return started[0];
    }

    /** Hands the finished screen's result to the editor; the cell then shows the returned picture. */
    private Bitmap roundTrip(Intent started, final Activity screen, String key) throws Exception {
        // The screen finishes asynchronously after Apply, so the test polls isFinishing.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Any code other than RESULT_OK fails here, before the result is passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        final Bitmap expected = BitmapFactory.decodeFile(result.getStringExtra(key));
        // Passes the originally started Intent so the editor's onActivityResult gets the request
        // code it used.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
        // Only the size is compared: the selected cell counts as updated once its bitmap has the
        // width and height of the returned file.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Bitmap shown = a.managerRectanglePhoto.getRectanglePhotoSelected().getBitmap();
                return shown.getWidth() == expected.getWidth() && shown.getHeight() == expected.getHeight();
            }
        });
        return expected;
    }
}
