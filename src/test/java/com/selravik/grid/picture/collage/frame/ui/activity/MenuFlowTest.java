/*
 * Checks the launch flow: LoadingActivity hands over to MenuActivity, menu buttons start their
 * screens and pass picker results on to PhotoEditorActivity in the matching mode, and replies from
 * the stub server drive the update dialog, the more-apps list and the ad settings. setUp calls
 * ManagerAds.OnDestroy before each test and tearDown clears the three canned replies so one test's
 * reply does not reach the next. next() and editor() take the next started Intent and assert its
 * target, so they must be called in the order the activity starts screens.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.BuildConfig;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.bazooka.networklibs.core.model.MoreApp;
import com.google.gson.Gson;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;
import server.StubServer;

import static com.selravik.grid.picture.collage.frame.MainLooper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J1 splash, J2 menu, J13 ad settings. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        ManagerAds.OnDestroy();
    }

    @After
    public void tearDown() {
        // A null reply is set for each path after every test.
        for (String path : new String[]{"AppInfo.php", "ListMoreApp.php", "SettingAds.php"}) {
            StubServer.setResponse(path, null);
        }
    }

    @Test
    public void splashOpensMenuAfterOneSecond() {
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // One second of main-looper time is enough for the splash to start the menu.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The default passed is true, so the assertion fails both when the extra is true and when
        // it is missing.
        assertFalse(next(splash, MenuActivity.class).getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void buttonsOpenTheirScreensAndTheEditorInTheirMode() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnGallery).performClick();
        next(menu, PhotoGalleryActivity.class);

        menu.findViewById(R.id.btnCollage).performClick();
        Intent pick = next(menu, PickImageExtendsActivity.class);
        // Collage picks take action 0 with 1 to 9 images, the same range as the grid styles in
        // EditorTest.
        assertEquals(0, pick.getIntExtra("KEY_ACTION", -1));
        assertEquals(1, pick.getIntExtra("KEY_LIMIT_MIN_IMAGE", -1));
        assertEquals(9, pick.getIntExtra("KEY_LIMIT_MAX_IMAGE", -1));
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths));
        // Three picked paths give grid style 3 and image index 0, with the paths passed on
        // unchanged.
        Intent editor = editor(menu, TYPE_PHOTO_EDITOR.PHOTO_COLLAGE);
        assertEquals(3, editor.getIntExtra("BUNDLE_KEY_GRID_STYLE", -1));
        assertEquals(0, editor.getIntExtra("BUNDLE_KEY_IMAGE_INDEX", -1));
        assertEquals(paths, editor.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK"));

        menu.findViewById(R.id.btnPhotoEditor).performClick();
        pick = next(menu, PickImageExtendsActivity.class);
        // The editor button picks one image with action 1.
        assertEquals(1, pick.getIntExtra("KEY_ACTION", -1));
        shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", "p.jpg"));
        assertEquals("p.jpg", editor(menu, TYPE_PHOTO_EDITOR.PHOTO_EDITOR).getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));

        menu.findViewById(R.id.btnPhotoFrame).performClick();
        Intent frames = next(menu, PhotoFrameActivity.class);
        // Only positionClick is set; the test checks it survives the handover.
        PhotoFrames category = new Gson().fromJson("{\"positionClick\":3}", PhotoFrames.class);
        shadowOf(menu).receiveResult(frames, Activity.RESULT_OK, new Intent()
                .putExtra("BUNDLE_KEY_FRAME_PATH", "f.png").putExtra("BUNDLE_KEY_FRAME_SELECTED", category));
        editor = editor(menu, TYPE_PHOTO_EDITOR.PHOTO_FRAME);
        assertEquals("f.png", editor.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME"));
        assertEquals(3, ((PhotoFrames) editor.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED")).getPositionClick());
    }

    @Test
    public void updateOnlyForNewerVersionAndOtherAppsOpenTheStore() throws Exception {
        // The same version code as the build must not bring up the update dialog.
        setAppInfo("SameDev", BuildConfig.VERSION_CODE);
        Robolectric.buildActivity(MenuActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // AppConst.NAME_STORE taking the acc value shows the AppInfo reply was handled
                // before the dialog is checked.
                return "SameDev".equals(AppConst.NAME_STORE);
            }
        });
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The second app has no urlImage, and the list must still show it.
        StubServer.setResponse("ListMoreApp.php", "{\"data\":[{\"name\":\"One\",\"urlImage\":\"${base}one.png\","
                + "\"packageName\":\"com.example.one\"},{\"name\":\"Two\",\"packageName\":\"com.example.two\"}]}");
        // A version code one above the build's brings up the update dialog.
        setAppInfo("Dev", BuildConfig.VERSION_CODE + 1);
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        final ListView list = (ListView) menu.findViewById(R.id.listMoreApp);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        assertEquals(menu.getString(R.string.menu_message_update),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Two", ((MoreApp) list.getAdapter().getItem(1)).getName());
        list.performItemClick(null, 1, 0);
        // The store link ends with the package name of the clicked item.
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("id=com.example.two"));
    }

    @Test
    public void adSettingsFetchedOnOneStartApplyOnTheNext() throws Exception {
        // The flags arrive as the strings "false" and "true".
        StubServer.setResponse("SettingAds.php", "{\"data\":{\"controlAds\":{\"admob\":\"false\",\"facebook\":\"true\"}}}");
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Right after the first start Admob is still on: the fetched settings do not apply in the
        // same run.
        assertTrue(ManagerAds.managerAds.isAdmob());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The fetched settings are cached in preferences under KEY_SAVE_SETTING_ADS.
                return SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "").length() > 0;
            }
        });
        // Closing the menu ends the run; the next start reads the cached settings.
        Robolectric.buildActivity(MenuActivity.class).setup().pause().stop().destroy();
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(ManagerAds.managerAds.isFacebook());
        assertFalse(ManagerAds.managerAds.isAdmob());
    }

    private static void setAppInfo(String acc, int versionCode) {
        // acc is concatenated without escaping, so it must not contain quotes.
        StubServer.setResponse("AppInfo.php", "{\"data\":{\"acc\":\"" + acc + "\",\"versionCode\":" + versionCode
                + ",\"forceUpdate\":\"no\",\"urlSwitch\":\"\"}}");
    }

    private static Intent editor(Activity menu, TYPE_PHOTO_EDITOR type) {
        Intent intent = next(menu, PhotoEditorActivity.class);
        assertEquals(type, intent.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
        return intent;
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the Intent off the started-activity queue; a null Intent makes the next line
        // throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
