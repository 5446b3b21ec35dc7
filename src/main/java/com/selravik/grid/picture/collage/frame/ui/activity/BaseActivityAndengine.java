/*
 * Sets up a full-screen base activity on top of BaseGame, reports each resume to AppUtils's
 * tracker, and gives subclasses helpers for update prompts, square and EXIF-rotated bitmaps, and
 * support-library fragment transactions. The add, replace, remove and pop helpers all end in
 * operatorTransaction, which tags each fragment with its class's simple name. Popping or looking
 * up a fragment therefore works only if the same class was used when it was added. The class keeps
 * no fields of its own; state lives in AppConst, shared preferences and the fragment manager.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import base.libs.andengine.BaseGame;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.AppUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.RestClient;

import java.io.IOException;
import java.util.Locale;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added to the window, so both window
        // calls come before super.onCreate rather than after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.sendTracker(getApplication());
    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    public void openDownloadApp(String appPackage) {
        ExtraUtils.openMarket(this, appPackage);
    }

    public void cacheData(String webServiceResult) {
        SharePrefUtils.putString(AppConst.SHARE_PREFS_MORE_APP, webServiceResult);
    }

    /**
     * A null appInfo does nothing. Any non-null appInfo stores its account in AppConst.NAME_STORE
     * even when no prompt follows. The dialog appears only when the server's version code is
     * strictly greater than the installed one, and it is forced when getForceUpdate equals "yes"
     * in any case, such as "YES".
     */
    public void updateApp(final Activity mContext, AppInfo appInfo) {
        if (appInfo != null) {
            AppConst.NAME_STORE = appInfo.getAcc();
            int newVersionCode = appInfo.getVersionCode();
            if (newVersionCode > AppUtils.getVersionCode()) {
                boolean isForceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
                showUpdateDialog(mContext, appInfo.getUrlSwitch(), isForceUpdate);
            }
        }
    }

    /**
     * The shared click listener dismisses the dialog. It then opens the store page for this app's
     * own package when urlSwitch is blank, or opens urlSwitch in a browser otherwise. isForce
     * chooses the forced dialog or the regular one, which gets null as its other listener.
     */
    public void showUpdateDialog(final Activity mContext, final String urlSwitch, boolean isForce) {
        DialogInterface.OnClickListener onUpdate = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (ExtraUtils.isBlank(urlSwitch)) {
                    ExtraUtils.openMarket(mContext, getPackageName());
                } else {
                    ExtraUtils.openBrowser(mContext, urlSwitch);
                }
            }
        };

        if (isForce) {
            AppUtils.showForceUpdateDialog(this, onUpdate);
        } else {
            AppUtils.showUpdateDialog(this, onUpdate, null);
        }
    }

    /**
     * Reads the EXIF orientation of the file, defaulting to normal when the tag is absent, and
     * rotates by 90, 180 or 270 degrees to match. Any other value, such as a mirrored orientation,
     * leaves the bitmap as it is. So does an IOException, which only prints its stack trace.
     * Callers must use the returned bitmap, since rotation can replace it.
     */
    public Bitmap autoRotateBitmap(Bitmap mBitmap, String pathFile) {
        try {
            ExifInterface exif = new ExifInterface(pathFile);
            int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 90);

            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 180);
            } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                mBitmap = UtilLib.getInstance().rotateBitmap(mBitmap, 270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * Returns the largest centred square. For a 400x300 bitmap, cropX = (400 - 300) / 2 = 50,
     * giving the 300x300 region that starts at x 50. An odd difference rounds down, so 301x300
     * crops from x 0. A square input comes back as the same object, and null gives null.
     */
    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        Bitmap cropBitmap = null;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                int cropX = bitmap.getWidth() - bitmap.getHeight();
                cropX = cropX / 2;
                cropBitmap = Bitmap.createBitmap(bitmap, cropX, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                int cropY = bitmap.getHeight() - bitmap.getWidth();
                cropY = cropY / 2;
                cropBitmap = Bitmap.createBitmap(bitmap, 0, cropY, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            } else {
                cropBitmap = bitmap;
            }
        }
        return cropBitmap;
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * Pops back to the entry recorded under this fragment class's tag. Flag 0 keeps that entry
     * itself on the stack, and the container id is ignored on this path.
     */
    public void popFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    public void removeFragment(Fragment fragment) {
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        addFragment(android.R.id.content, fragment, backStack);
    }

    public void addFragment(int containerId, Fragment fragment, BackStack backStack) {
        operatorTransaction(containerId, fragment, Transaction.REPLACE, backStack);

    }

    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment != null) {
            // Dialogs are tagged with the canonical class name, unlike the simple-name tags that
            // operatorTransaction and getFragment use.
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());

        }
    }

    public Fragment getFragment(String TAG) {
        return getSupportFragmentManager().findFragmentByTag(TAG);
    }

    public String generateTag(Class<? extends Fragment> cls) {
        return cls.getSimpleName();
    }

    /**
     * POP_BACK_STACK ignores the transaction kind and calls executePendingTransactions, so the pop
     * has taken effect when this returns. Any other back-stack value builds one transaction that
     * applies ADD, REPLACE or REMOVE, with NONE changing nothing. That transaction is pushed on
     * the back stack under the tag only for ADD_TO_BACK_STACK.
     */
    public void operatorTransaction(int containerId, Fragment fragment, Transaction transaction, BackStack backStack) {
        FragmentManager fm = getSupportFragmentManager();
        String tagName = generateTag(fragment.getClass());
        if (backStack == BackStack.POP_BACK_STACK) {
            fm.popBackStack(tagName, 0);
            fm.executePendingTransactions();
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            switch (transaction) {
                case ADD:
                    ft.add(containerId, fragment, tagName);
                    break;
                case REPLACE:
                    ft.replace(containerId, fragment, tagName);
                    break;
                case REMOVE:
                    ft.remove(fragment);
                    break;
                default:
                    break;
            }
            if (backStack == BackStack.ADD_TO_BACK_STACK) {
                ft.addToBackStack(tagName);
            }
            // commitAllowingStateLoss still commits after the activity's state has been saved,
            // where commit would throw. The change can then be lost if the activity is restored
            // from that state.
            ft.commitAllowingStateLoss();
        }
    }

    public enum Transaction {NONE, ADD, REPLACE, REMOVE}

    public enum BackStack {NONE, ADD_TO_BACK_STACK, POP_BACK_STACK}
}
