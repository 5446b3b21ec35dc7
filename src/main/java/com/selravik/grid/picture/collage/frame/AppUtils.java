/*
 * Static helpers with one piece of shared state: getDefaultTracker stores the Application and
 * builds the Tracker once, and getVersionCode later reads that stored Application, so a tracker
 * call has to come first. The dialog helpers each build and show an AlertDialog on the caller's
 * activity and only attach the caller's listeners to its buttons, leaving the follow-up action to
 * those listeners. The permission helpers wrap the support-library check and request for a single
 * permission. The rest pass straight through to the logging and image libraries.
 */
package com.selravik.grid.picture.collage.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bazooka.networklibs.core.network.NetworkError;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;

/**
 * Static helpers shared by the screens: version, locale, permissions and their dialogs, the update
 * dialogs, image loading and the tracker.
 */
public class AppUtils {

    private static final String TRACKING_ID = "UA-00000000-0";
    /**
     * Overwritten on every getDefaultTracker call, so it holds the latest Application passed in;
     * null until the first call.
     */
    private static Application mApplication;
    /**
     * Built on the first getDefaultTracker call and returned unchanged afterwards.
     */
    private static Tracker mTracker;

    /**
     * GlobalApplication calls this at start-up; the application is also kept for getVersionCode.
     */
    synchronized public static Tracker getDefaultTracker(Application application) {
        mApplication = application;
        // Because the method is synchronized, two threads calling at once still create only one
        // tracker; later calls reuse it whatever Application they pass.
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(application).newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    // Called from onResume.
    public static void sendTracker(Application application) {
        // Sends a bare screen-view hit; no screen name is set here, so the hit carries whatever
        // the tracker already holds.
        getDefaultTracker(application).send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The installed version code, 0 when the package cannot be read.
     */
    public static int getVersionCode() {
        try {
            // Requires mApplication, which only getDefaultTracker sets.
            return mApplication.getPackageManager()
                    .getPackageInfo(mApplication.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // Language of the default locale, such as "en" or "vi".
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isLocaleVn() {
        // The match ignores case, so "vi" and "VI" both count; a region such as vi_VN still gives
        // the language "vi".
        return getCurrentLocale().equalsIgnoreCase("vi");
    }

    public static boolean isPermissionAllow(Context context, String permission) {
        // True only for PERMISSION_GRANTED; a denied permission and one never requested both give
        // false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Asks for one permission at a time; the answer comes back to the activity's
        // onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onPositive) {
        // A null negative listener leaves the cancel button only closing the dialog.
        showDenyDialog(activity, onPositive, null);
    }

    /**
     * Shown after a denial; the positive button is meant to ask for the permission again.
     */
    public static void showDenyDialog(Activity activity, DialogInterface.OnClickListener onPositive,
                                      DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_title_permission)
                .setMessage(R.string.menu_message_permission_deny)
                .setPositiveButton(R.string.menu_button_ask_again, onPositive)
                .setNegativeButton(R.string.menu_button_cancel, onNegative)
                .show();
    }

    /**
     * The positive button opens this app's settings page.
     */
    public static void showRememberDialog(final Activity activity) {
        showRememberDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the settings page of the package the activity itself reports.
                ExtraUtils.openAppSettings(activity, activity.getPackageName());
            }
        }, null);
    }

    /**
     * Shown when the system will not ask again; the positive button is meant to open the app
     * settings.
     */
    public static void showRememberDialog(Activity activity, DialogInterface.OnClickListener onPositive,
                                          DialogInterface.OnClickListener onNegative) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_title_permission)
                .setMessage(R.string.menu_message_permission_remember)
                .setPositiveButton(R.string.menu_button_settings, onPositive)
                .setNegativeButton(R.string.menu_button_cancel, onNegative)
                .show();
    }

    /**
     * Cannot be dismissed: update is the only way on.
     */
    public static void showForceUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate) {
        // With setCancelable(false), back and outside taps do nothing; tapping update still closes
        // the dialog, so onUpdate has to take the user on.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_title_update)
                .setMessage(R.string.menu_message_force_update)
                .setPositiveButton(R.string.menu_button_update, onUpdate)
                .setCancelable(false)
                .show();
    }

    public static void showUpdateDialog(Activity activity, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onLater) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_title_update)
                .setMessage(R.string.menu_message_update)
                .setPositiveButton(R.string.menu_button_update, onUpdate)
                .setNegativeButton(R.string.menu_button_later, onLater)
                .show();
    }

    public static void printLogServerError(String tag, NetworkError error) {
        // A null error logs "Server error: null" instead of throwing.
        L.e(tag, "Server error: " + (error == null ? null : error.getMessage()));
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        ExtraUtils.displayImage(context, imageView, url);
    }
}
