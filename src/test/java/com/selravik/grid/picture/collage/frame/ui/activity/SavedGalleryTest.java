/*
 * Drives three activities under Robolectric to check the saved-photo, gallery and
 * storage-permission flows. The saved-photo test starts SavedPhotoActivity with a path extra and
 * follows the intents its share and wallpaper buttons start. The gallery test wipes and refills
 * AppConst.PATH_FILE_SAVE_PHOTO itself, then follows a tapped image into PhotoDetailActivity. The
 * permission test feeds denied results back by hand and reads the dialogs through
 * ShadowAlertDialog. Background work is awaited with waitFor and idle from the static MainLooper
 * import.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.livewallpaper.MainLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import mylibsutil.util.SharePrefUtils;

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J10 saved photo, J11 gallery and detail, J14 permission denial. */
@RunWith(RobolectricTestRunner.class)
public class SavedGalleryTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void savedPhotoShowsPathSharesAndSetsWallpaper() {
        // The path is built from the app's save folder so the assertions below can compare it
        // verbatim.
        String path = AppConst.PATH_FILE_SAVE_PHOTO + "Picture1.jpg";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class)
                .putExtra("BUNDLE_KEY_PHOTO_SAVED_PATH", path);
        SavedPhotoActivity saved = Robolectric.buildActivity(SavedPhotoActivity.class, intent).setup().get();
        assertTrue(((TextView) saved.findViewById(R.id.text_save_path)).getText().toString().contains(path));

        saved.findViewById(R.id.image_share_photo).performClick();
        // Sharing goes through a chooser: the started intent wraps the real send intent in
        // EXTRA_INTENT, so the stream and text are read from the inner one.
        Intent send = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(path).getAbsolutePath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared text must end with a store link built from this app's own package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + saved.getPackageName()));

        saved.findViewById(R.id.image_set_wallpaper).performClick();
        // The wallpaper button must store the path under this preference key; the default "" makes
        // the check fail if nothing was saved.
        assertEquals(path, SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", ""));
        Intent wallpaper = shadowOf(saved).getNextStartedActivity();
        // The picker intent must name MainLiveWallpaperService as the wallpaper to preview.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        ComponentName service = wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MainLiveWallpaperService.class.getName(), service.getClassName());
    }

    @Test
    public void galleryClosesWhenEmptyElseListsImagesAndOpensTheTappedOne() throws Exception {
        // Reading is granted up front so the gallery loads files instead of asking, which the last
        // test covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        File folder = new File(AppConst.PATH_FILE_SAVE_PHOTO);
        folder.mkdirs();
        // Deleting every file forces the empty case; the folder is created first so listFiles has
        // a directory to read.
        for (File file : folder.listFiles()) file.delete();
        final PhotoGalleryActivity empty = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        // With no photos the gallery shows a toast and finishes itself, so this polls until
        // isFinishing turns true.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.isFinishing();
            }
        });
        assertEquals(empty.getString(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());

        // Three one-byte files: only the two image extensions may be listed, so c.txt must be
        // filtered out for the count of 2 below.
        for (String name : new String[]{"a.jpg", "b.png", "c.txt"}) {
            Files.write(new File(folder, name).toPath(), new byte[]{1});
        }
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        final GridView grid = (GridView) gallery.findViewById(R.id.grid_gallery_photo);
        // The grid is polled until an adapter appears, meaning the file scan has finished.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals(2, grid.getAdapter().getCount());
        // Taps position 1; the expected path is read back from the adapter, so the test does not
        // depend on how the gallery sorts.
        grid.performItemClick(null, 1, 0);
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(((File) grid.getAdapter().getItem(1)).getAbsolutePath(), detail.getStringExtra("IMAGE_SELECTED"));
        // The detail screen is built from the intent the gallery actually started, so it pages
        // over the same two images and opens at the tapped index 1.
        PhotoDetailActivity photo = Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup().get();
        ViewPager pager = (ViewPager) photo.findViewById(R.id.pager_photo_detail);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void deniedPermissionShowsDenyDialogThenRememberDialog() {
        // Nothing is granted here, so starting the gallery must request READ alone.
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // With the rationale allowed, a denial shows the deny dialog, whose positive button must
        // ask again, seen as a new request object.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        clickPositive(gallery, R.string.menu_message_permission_deny);
        assertNotSame(request, shadowOf(gallery).getLastRequestedPermission());

        // With the rationale off, the remember dialog's positive button must open this app's
        // details settings.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        clickPositive(gallery, R.string.menu_message_permission_remember);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    /**
     * Checks that the latest alert shows the expected message, presses its positive button, then
     * idles so the button's effects have run before the caller asserts.
     */
    private static void clickPositive(PhotoGalleryActivity activity, int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
