/*
 * Exercises PhotoFrameActivity and StickerActivity against the stub server: category list and
 * frame grid in a pager, returning a downloaded frame, recreation, an empty reply, the rule that
 * fetches the frame list only on some opens, offline behaviour, and sticker tabs and downloads.
 * openFrames() starts a frame picker and waits until its category list has items; it is the unit
 * of "one open" in the cache test. visibleGrid() finds the grid of the sticker page whose fragment
 * is visible. Request counts are taken relative to a value read at the start of a test, so calls
 * made earlier do not affect them.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.custom.NonSwipeableViewPager;
import com.selravik.grid.picture.collage.frame.ui.model.ListSticker;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import mylibsutil.util.SharePrefUtils;
import server.StubServer;

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J6 frame picker, J7 sticker picker and their cache-or-fetch rule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickersTest {
    /**
     * Server path of the frame list, used both for reply overrides and for request counts.
     */
    private static final String FRAMES = "PhotoFrames.php";

    @Before
    public void setUp() {
        StubServer.ensureStarted();
    }

    @Test
    public void framePickerShowsCategoriesThenFramesAndReturnsTheSavedFrame() throws Exception {
        // The chosen frame is saved under AppConst.ROOT_SAVE_FRAMES, so write permission is
        // granted before opening.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final PhotoFrameActivity a = openFrames();
        ListView list = (ListView) a.findViewById(R.id.list_frame_category);
        NonSwipeableViewPager pager = (NonSwipeableViewPager) a.findViewById(R.id.pager_frames);
        TextView title = (TextView) a.findViewById(R.id.text_action_bar_title);
        assertEquals(2, list.getCount());
        assertEquals("Love", ((PhotoFrames) list.getItemAtPosition(0)).getNameFolder());

        // A category click moves the pager to page 1 and shows the category name as the title.
        list.performItemClick(list.getChildAt(1), 1, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) a.findViewById(R.id.grid_photo_Frames)).getAdapter() != null;
            }
        });
        GridView grid = (GridView) a.findViewById(R.id.grid_photo_Frames);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Birthday", title.getText().toString());
        assertEquals(4, grid.getCount());

        // The pager drops the page's view and makes it again; the same category shows again.
        Fragment page = a.getSupportFragmentManager().getFragments().get(1);
        // Detach then attach rebuilds the page's view, as the pager does.
        a.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // Back on page 1 returns to the category list.
        a.onBackPressed();
        list.performItemClick(list.getChildAt(1), 1, 0);
        idle();
        grid = (GridView) a.findViewById(R.id.grid_photo_Frames);
        assertEquals(4, grid.getCount());

        a.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(a.getString(R.string.text_title_photo_frames), title.getText().toString());
        // Back on the frame page returns to the list and does not close the screen.
        assertFalse(a.isFinishing());

        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // The grid found earlier now shows Love's six frames.
        assertEquals(6, grid.getCount());
        // Frame numbers stay ASCII digits in the URL and the file name whatever the language.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        // The locale is restored in finally even when the wait fails.
        try {
            grid.performItemClick(grid.getChildAt(2), 2, 0);
            waitFor(finishing(a));
        } finally {
            Locale.setDefault(locale);
        }
        waitFor(finishing(a));
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = result.getStringExtra("BUNDLE_KEY_FRAME_PATH");
        // Grid index 2 is saved as .image_3.png, and positionClick is 3: frame numbers count from
        // 1.
        assertEquals(AppConst.ROOT_SAVE_FRAMES + "/Love/.image_3.png", path);
        Bitmap frame = BitmapFactory.decodeFile(path);
        // The frame served for this category is 600 px wide.
        assertEquals(600, frame.getWidth());
        PhotoFrames selected = (PhotoFrames) result.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED");
        assertEquals("Love", selected.getNameFolder());
        assertEquals(3, selected.getPositionClick());
    }

    @Test
    public void framePageOnShowSurvivesRecreationAndAReplyWithoutFramesShowsNone() throws Exception {
        final ActivityController<PhotoFrameActivity> c = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        openFrames(c);
        ListView list = (ListView) c.get().findViewById(R.id.list_frame_category);
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        // After recreation the pager must come back on page 1, the category page.
        c.recreate();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((NonSwipeableViewPager) c.get().findViewById(R.id.pager_frames)).getAdapter() != null;
            }
        });
        assertEquals(1, ((NonSwipeableViewPager) c.get().findViewById(R.id.pager_frames)).getCurrentItem());

        // With no cache the list is fetched; this reply has none.
        SharePrefUtils.putString("CACHE_FRAMES", "");
        StubServer.setResponse(FRAMES, "{\"data\":{}}");
        try {
            PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    // The latest dialog stops showing once the reply is handled.
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            // A reply with no categories leaves the pager without an adapter.
            assertNull(((NonSwipeableViewPager) a.findViewById(R.id.pager_frames)).getAdapter());
        } finally {
            StubServer.setResponse(FRAMES, null);
        }
    }

    @Test
    public void framesAreFetchedOnEveryFifthOpenAndReadFromTheCacheBetween() throws Exception {
        int before = StubServer.requestCount(FRAMES);
        openFrames();
        // The first open fetches.
        assertEquals(before + 1, StubServer.requestCount(FRAMES));
        for (int open = 2; open <= 5; open++) {
            openFrames();
        }
        // Opens 2 to 5 read the cache, and the sixth fetches again.
        assertEquals(before + 1, StubServer.requestCount(FRAMES));
        openFrames();
        assertEquals(before + 2, StubServer.requestCount(FRAMES));
    }

    @Test
    public void withoutNetworkTheCacheIsUsedAndWithoutCacheTheScreenCloses() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept to restore later; a null active network means offline.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        PhotoFrameActivity a = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        // Offline with no cache, the frame picker closes with a toast and the sticker picker
        // closes too.
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
        StickerActivity s = Robolectric.buildActivity(StickerActivity.class).setup().get();
        assertTrue(s.isFinishing());

        // Not a reload open, but the cache is empty: fetched. Then offline: from the cache.
        shadowOf(cm).setActiveNetworkInfo(network);
        int before = StubServer.requestCount(FRAMES);
        openFrames();
        assertEquals(before + 1, StubServer.requestCount(FRAMES));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(openFrames().isFinishing());
    }

    @Test
    public void stickerTapReturnsTheDownloadedPngAndAFailedDownloadStays() throws Exception {
        final StickerActivity a = Robolectric.buildActivity(StickerActivity.class).setup().get();
        final LinearLayout tabs = (LinearLayout) a.findViewById(R.id.layout_tab_sticker);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 2;
            }
        });
        assertEquals("Emoji", tabs.getChildAt(0).getContentDescription());
        // The Emoji tab shows 12 stickers.
        assertEquals(12, visibleGrid(a).getCount());

        ListSticker emoji = (ListSticker) visibleGrid(a).getItemAtPosition(0);
        // Position 99 is past Emoji's 12 stickers; the test expects the error toast and the screen
        // to stay open.
        a.onStickerClick(emoji, 99);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.getString(R.string.error_save_image).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(a.isFinishing());

        tabs.getChildAt(1).performClick();
        idle();
        GridView grid = visibleGrid(a);
        // The Tattoo tab has 9 stickers; picking one closes the screen with the path of a 200 px
        // wide PNG.
        assertEquals(9, grid.getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        waitFor(finishing(a));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra("BUNDLE_KEY_STICKER_PATH");
        assertTrue(path, path.contains("Tattoo") && new File(path).isFile());
        assertEquals(200, BitmapFactory.decodeFile(path).getWidth());
    }

    @Test
    public void sortTabPutsTattooFirst() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)
                .putExtra("IS_SORT_TAB", true);
        StickerActivity a = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        final LinearLayout tabs = (LinearLayout) a.findViewById(R.id.layout_tab_sticker);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return tabs.getChildCount() == 2;
            }
        });
        assertEquals("Tattoo", tabs.getChildAt(0).getContentDescription());
        assertEquals("Tattoo", ((ListSticker) visibleGrid(a).getItemAtPosition(0)).getFolder());
    }

    private PhotoFrameActivity openFrames() throws Exception {
        return openFrames(Robolectric.buildActivity(PhotoFrameActivity.class).setup());
    }

    private PhotoFrameActivity openFrames(ActivityController<PhotoFrameActivity> c) throws Exception {
        final PhotoFrameActivity a = c.get();
        // The list may not exist yet while the screen builds, hence the null check.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = (ListView) a.findViewById(R.id.list_frame_category);
                return list != null && list.getCount() > 0;
            }
        });
        return a;
    }

    /** The grid of the sticker page on show. */
    private GridView visibleGrid(StickerActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View view = f.getView();
            // The first fragment with a visible hint and a view wins.
            if (f.getUserVisibleHint() && view != null) return (GridView) view.findViewById(R.id.grid_sticker);
        }
        // Fails the test when no page is visible.
        throw new AssertionError("no sticker page on show");
    }

    private static Callable<Boolean> finishing(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        };
    }
}
