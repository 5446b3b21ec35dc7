/*
 * Drives PhotoEditorActivity under Robolectric with native graphics in its collage, single-photo
 * editor and frame modes, and checks the collage layout tables directly. Each scenario writes
 * solid-colour image files with image(), passes their paths in an Intent to start(), then acts
 * through click, clickItem, tap and touch, each of which calls idle so the engine scene reflects
 * the action before assertions read it. The scene helpers read the AndEngine entity tree: child 0
 * of the main rectangle holds the cells, child 1 holds the frame overlay, and
 * rectangleTextAndSticker holds text and sticker sprites in the order they were added. save() ends
 * a scenario by pressing save and decoding the file handed to SavedPhotoActivity. Each test
 * assigns the field a before calling any helper that reads it.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.components.DefinePhotoCollage;
import com.selravik.grid.picture.collage.frame.ui.components.ItemFrame;
import com.selravik.grid.picture.collage.frame.ui.components.RectangleBaseClipping;
import com.selravik.grid.picture.collage.frame.ui.components.RectanglePhoto;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.google.gson.Gson;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import server.StubServer;

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J3 collage, J4 editor filter, J5 text and stickers, and the collage layout rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Activity under test; every helper reads it, so each test must assign it from start() first.
     */
    private PhotoEditorActivity a;

    @Before
    public void setUp() {
        // Each test needs the stub server running before any activity is started.
        StubServer.ensureStarted();
    }

    @Test
    public void collageOfThreePhotosRelayoutsTintsEditsAndSaves() throws Exception {
        // One solid colour per source image, so the centre pixel of each cell shows which photo it
        // holds.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        ArrayList<String> paths = new ArrayList<String>();
        // JPEG compression shifts the colours slightly, which is why pixels are compared with
        // assertNear rather than equality.
        for (int i = 0; i < 3; i++) paths.add(image("cell" + i + ".jpg", 100, 100, colors[i]));
        a = start(new Intent().putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_COLLAGE)
                .putExtra("BUNDLE_KEY_GRID_STYLE", 3).putExtra("BUNDLE_KEY_IMAGE_INDEX", 0)
                .putStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK", paths));
        // The list is read once and never again, so the later layout switch must resize these same
        // RectanglePhoto objects rather than replace them.
        final List<RectanglePhoto> cells = cells();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cells.get(2).getPhoto() != null && frame() != null;
            }
        });
        assertEquals(3, cells.size());
        // Pixel (50, 50) is the centre of each 100x100 source bitmap.
        for (int i = 0; i < 3; i++) assertNear(colors[i], cells.get(i).getBitmap().getPixel(50, 50));

        // Layout 5 of style 3: one tall cell on the left, two on the right.
        final float w = a.getRectangleMain().getWidth();
        click(R.id.btnMasterLayout);
        clickItem(R.id.listLayout, 4);
        // Exact float equality with w / 2 only holds once the new layout has been applied to cell
        // 0.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cells.get(0).getWidth() == w / 2;
            }
        });
        // The tall left cell's photo is as high as the main rectangle is wide, so the rectangle is
        // treated as square: with w = 600 the left cell is 300 wide and 600 high, and the lower
        // right cell starts at y = 300.
        assertEquals(w, cells.get(0).getPhoto().getHeight(), 0.01);
        assertEquals(w / 2, cells.get(2).getY(), 0.01);
        click(R.id.layoutApply);

        click(R.id.btnMasterColor);
        // clickItem returns the clicked item view, and its bgColor background is the colour the
        // frame overlay is expected to take; assertNear ignores the alpha byte.
        int color = ((ColorDrawable) clickItem(R.id.listColor, 7).findViewById(R.id.bgColor).getBackground()).getColor();
        assertNear(color, frame().getColor().getARGBPackedInt());
        click(R.id.colorApply);

        // A tap on the right top cell selects it for the tools.
        tap(a.getRectangleMain().getX() + w * 3 / 4, a.getRectangleMain().getY() + w / 4);
        // The cell order in cells() matches the layout, so index 1 is the upper right cell.
        assertSame(cells.get(1), a.managerRectanglePhoto.getRectanglePhotoSelected());
        click(R.id.btnToolsZoomIn);
        click(R.id.btnToolsRotateR);
        click(R.id.btnToolsFlipH);
        Sprite photo = cells.get(1).getPhoto();
        // One zoom-in press takes the scale from 1 to 1.01.
        assertEquals(1.01f, photo.getScaleX(), 0.001);
        assertTrue(photo.getRotation() > 0);
        assertTrue(photo.isFlippedHorizontal());
        click(R.id.btnToolsClose);

        // The saved picture has its own origin, so sample points use only fractions of w and no
        // rectangle offset.
        Bitmap saved = save();
        // (w/4, w/2) is the centre of the tall left cell; the next two are the centres of the
        // upper and lower right cells, e.g. (450, 150) and (450, 450) for w = 600.
        assertNear(colors[0], saved.getPixel((int) (w / 4), (int) (w / 2)));
        // Zoom, rotation and flip on cell 1 still leave its centre green because its source is a
        // single colour.
        assertNear(colors[1], saved.getPixel((int) (w * 3 / 4), (int) (w / 4)));
        assertNear(colors[2], saved.getPixel((int) (w * 3 / 4), (int) (w * 3 / 4)));
    }

    @Test
    public void editorFilterCancelsAndTextAndStickerAreItemsOfThePicture() throws Exception {
        // A 200x100 red photo, so the picture is twice as wide as high.
        a = start(new Intent().putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
                .putExtra("BUNDLE_KEY_PATH_FILE_EDITOR", image("editor.jpg", 200, 100, Color.RED)));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto() != null;
            }
        });
        Sprite photo = a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto();
        // The text-and-sticker layer takes the photo's height, so items are placed in picture
        // coordinates.
        assertEquals(photo.getHeight(), a.rectangleTextAndSticker.getHeight(), 0.01);

        click(R.id.btnMasterFilter);
        clickItem(R.id.listFilter, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.rectangleFilter.getPhotoCurrent() != null;
            }
        });
        // The filter is previewed as a separate sprite at alpha 0.2 over the photo.
        assertEquals(0.2f, a.rectangleFilter.getPhotoCurrent().getAlpha(), 0.001);
        click(R.id.filterCancel);
        assertNull(a.rectangleFilter.getPhotoCurrent());
        // Nothing was applied: the same item works again.
        click(R.id.btnMasterFilter);
        clickItem(R.id.listFilter, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.rectangleFilter.getPhotoCurrent() != null;
            }
        });
        click(R.id.filterCancel);

        click(R.id.btnMasterText);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtInputText)).setText("Hi");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnInputTextOk).performClick();
        Sprite text = item(0);

        click(R.id.btnMasterSticker);
        // The sticker button starts StickerActivity; its result is supplied directly with
        // receiveResult, as a 200x200 blue PNG inside a Tattoo folder.
        Intent sticker = shadowOf(a).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), sticker.getComponent().getClassName());
        shadowOf(a).receiveResult(sticker, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_STICKER_PATH", image("Tattoo/.image_1.png", 200, 200, Color.BLUE)));
        // The sticker is added after the text, so it is item 1, at alpha 0.5.
        Sprite tattoo = item(1);
        assertEquals(0.5f, tattoo.getAlpha(), 0.01);
        // The sticker took the selection from the text, and the alpha slider with it.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutSeekBarForSticker).getVisibility());
        // Slider progress is alpha times 100: 0.5 shows as 50, and setting 40 below gives 0.4.
        assertEquals(50, ((SeekBar) a.findViewById(R.id.seekBarAlphaForSticker)).getProgress());

        // Drag the sticker off the text, then select, fade and delete the text.
        float[] c = tattoo.convertLocalToSceneCoordinates(tattoo.getWidth() / 2, tattoo.getHeight() / 2);
        // Moving 100 px right uncovers the text centre, so the next tap hits the text and not the
        // sticker.
        touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
        touch(MotionEvent.ACTION_MOVE, c[0] + 100, c[1]);
        touch(MotionEvent.ACTION_UP, c[0] + 100, c[1]);
        c = text.convertLocalToSceneCoordinates(text.getWidth() / 2, text.getHeight() / 2);
        tap(c[0], c[1]);
        ((SeekBar) a.findViewById(R.id.seekBarAlphaForSticker)).setProgress(40);
        assertEquals(0.4f, text.getAlpha(), 0.001);
        // A point 2 px inside the text's top-right corner; the assertions show a tap there deletes
        // the item, leaving the sticker as item 0.
        c = text.convertLocalToSceneCoordinates(text.getWidth() - 2, 2);
        tap(c[0], c[1]);
        assertNull(text.getParent());
        assertSame(tattoo, item(0));

        Bitmap saved = save();
        float[] s = tattoo.convertLocalToSceneCoordinates(tattoo.getWidth() / 2, tattoo.getHeight() / 2);
        // The photo's top-left in scene coordinates is the saved picture's origin, so subtracting
        // it gives the sticker centre in picture pixels.
        float[] origin = photo.convertLocalToSceneCoordinates(0, 0);
        int pixel = saved.getPixel((int) (s[0] - origin[0]), (int) (s[1] - origin[1]));
        // Blue at alpha 0.5 over red gives roughly 128 in each channel, so both above 100 shows
        // the sticker was drawn half transparent.
        assertTrue(Color.blue(pixel) > 100 && Color.red(pixel) > 100);
        // (3, 3) is far from the sticker and stays pure photo.
        assertNear(Color.RED, saved.getPixel(3, 3));

        // Rotate 90 puts a new photo in the cell: zoom works on that one.
        c = photo.convertLocalToSceneCoordinates(3, 3);
        tap(c[0], c[1]);
        click(R.id.btnToolsRotate360);
        click(R.id.btnToolsZoomIn);
        // Read again through the selection because rotation replaced the sprite held in photo.
        Sprite rotated = a.managerRectanglePhoto.getRectanglePhotoSelected().getPhoto();
        assertNotSame(photo, rotated);
        assertEquals(1.01f, rotated.getScaleX(), 0.001);
    }

    @Test
    public void frameModeLaysCellsOutByTheClickedFrameAndAddButtonFillsACell() throws Exception {
        // One frame entry with start 3, end 4 and result 2; positionClick 3 lies in that range,
        // and the test expects two cells, the result value.
        PhotoFrames love = new Gson().fromJson("{\"nameFolder\":\"Love\",\"totalFrame\":6,\"positionClick\":3,"
                + "\"defineFrame\":[{\"start\":3,\"end\":4,\"result\":2}]}", PhotoFrames.class);
        // A 300x400 yellow frame image.
        a = start(new Intent().putExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR", TYPE_PHOTO_EDITOR.PHOTO_FRAME)
                .putExtra("BUNDLE_KEY_PATH_FILE_FRAME", image("frame.png", 300, 400, Color.YELLOW))
                .putExtra("BUNDLE_KEY_FRAME_SELECTED", love));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The main rectangle adopts the frame's width once the frame has loaded.
                return frame() != null && a.getRectangleMain().getWidth() == frame().getWidth();
            }
        });
        final List<RectanglePhoto> cells = cells();
        assertEquals(2, cells.size());
        // Two side-by-side cells, each as high as the frame: the second starts at half width.
        assertEquals(frame().getWidth() / 2, cells.get(1).getX(), 0.01);
        assertEquals(frame().getHeight(), cells.get(1).getHeight(), 0.01);
        // Centre of the right cell, at 3/4 of the width and 1/2 of the height.
        tap(a.getRectangleMain().getX() + frame().getWidth() * 3 / 4, a.getRectangleMain().getY() + frame().getHeight() / 2);
        Intent pick = shadowOf(a).getNextStartedActivity();
        // An empty cell opens the picker with KEY_ACTION 1, the single-image action the menu's
        // editor button also uses.
        assertEquals(1, pick.getIntExtra("KEY_ACTION", -1));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("KEY_PATH_IMAGE_RESULT", image("frameCell.jpg", 100, 100, Color.GREEN)));
        // The returned path is loaded into the tapped cell.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cells.get(1).getPhoto() != null;
            }
        });
    }

    @Test
    public void everyListedLayoutTilesTheRectangleWithOneCellPerPhoto() {
        // A 600x480 rectangle, not square, so the layouts are checked on unequal sides.
        RectangleBaseClipping main = new RectangleBaseClipping(0, 0, 600, 480, null);
        // Styles 1 to 9 give the cell count; up to 12 layout indices each.
        for (int style = 1; style <= 9; style++) {
            Set<String> layouts = new HashSet<String>();
            for (int index = 0; index < 12; index++) {
                List<ItemFrame> cells = DefinePhotoCollage.getDefine(main, style, index);
                // Each layout has exactly one cell per photo.
                assertEquals(style, cells.size());
                StringBuilder key = new StringBuilder();
                // Every point of a fine grid lies in exactly one cell.
                for (int x = 5; x < 600; x += 10) {
                    for (int y = 5; y < 480; y += 10) {
                        int in = 0;
                        for (ItemFrame f : cells) {
                            if (x > f.getpXStart() && x < f.getpXStart() + f.getpWidth()
                                    && y > f.getpYStart() && y < f.getpYStart() + f.getpHeight()) {
                                in++;
                                // The key lists which cell holds each point in grid order; style
                                // is at most 9, so every index is one digit and concatenation
                                // can't make two layouts look alike.
                                key.append(cells.indexOf(f));
                            }
                        }
                        assertEquals(1, in);
                    }
                }
                layouts.add(key.toString());
            }
            // Style 1 has a single possible layout; every other style must give 12 different
            // partitions, so no index repeats another.
            assertEquals(style == 1 ? 1 : 12, layouts.size());
        }
    }

    /**
     * Shared with other tests; it fixes the target class itself, so callers pass only extras.
     */
    static PhotoEditorActivity start(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class);
        PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
        // Granted after setup, before the idle that lets queued work run.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle();
        return a;
    }

    /** Saves through the top bar and returns the picture SavedPhotoActivity gets. */
    private Bitmap save() throws Exception {
        click(R.id.btnSaveTop);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SavedPhotoActivity.class.getName(), next.getComponent().getClassName());
        // A missing or unreadable file decodes to null, and the pixel reads that follow would then
        // throw.
        return BitmapFactory.decodeFile(next.getStringExtra("BUNDLE_KEY_PHOTO_SAVED_PATH"));
    }

    private List<RectanglePhoto> cells() {
        // Every child of the first container is cast to RectanglePhoto, so any other child type
        // fails here.
        IEntity container = a.getRectangleMain().getChildByIndex(0);
        List<RectanglePhoto> cells = new ArrayList<RectanglePhoto>();
        for (int i = 0; i < container.getChildCount(); i++) cells.add((RectanglePhoto) container.getChildByIndex(i));
        return cells;
    }

    /** The i-th text or sticker item. */
    private Sprite item(int i) {
        // Runs queued work first so a just-added item is in the layer.
        idle();
        return (Sprite) a.rectangleTextAndSticker.getChildByIndex(i);
    }

    private Sprite frame() {
        IEntity overlay = a.getRectangleMain().getChildByIndex(1);
        // Null until a frame sprite is attached, which is what the waitFor conditions check.
        return overlay.getChildCount() == 0 ? null : (Sprite) overlay.getChildByIndex(0);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** Clicks item index of a list panel once its items are in. */
    private View clickItem(int listId, final int index) throws Exception {
        // Items sit inside the list's first child, which may not exist yet.
        final ViewGroup list = (ViewGroup) a.findViewById(listId);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Holds once the item at index exists.
                return list.getChildCount() > 0 && ((ViewGroup) list.getChildAt(0)).getChildCount() > index;
            }
        });
        View item = ((ViewGroup) list.getChildAt(0)).getChildAt(index);
        item.performClick();
        idle();
        return item;
    }

    private void tap(float x, float y) {
        // Down and up at one point with no move in between, so it acts as a tap rather than a
        // drag.
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void touch(int action, float x, float y) {
        // Event time and meta state are 0; coordinates are in the view's space, which the tests
        // take from scene coordinates.
        a.mainView.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /**
     * Shared with other tests; writes a solid w x h bitmap to the public Pictures folder and
     * returns its path.
     */
    static String image(String name, int w, int h, int color) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
        // Creates subfolders named in the file name, such as Tattoo.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        // PNG when the name ends in .png, otherwise JPEG at quality 100.
        bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getPath();
    }

    static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 pick the blue, green and red bytes; alpha is never compared. Each may
        // differ by 40, e.g. expected red 255 accepts 215.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(expected >> shift & 0xff, actual >> shift & 0xff, 40);
        }
    }
}
