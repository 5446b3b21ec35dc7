// Stand-in for mylibsutil.util.UtilLib (singleton) of the maker's utility library.
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.Random;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

public class UtilLib {

    private static final float SCALE_PRESSED = 0.9f;

    private static UtilLib instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    private ProgressDialog mProgressDialog;
    // The view held by a setOnCustomTouchViewScaleNotOther press, if any.
    private View mViewPressed;

    public static UtilLib getInstance() {
        if (instance == null) instance = new UtilLib();
        return instance;
    }

    // ---------------------------------------------------------------- threads

    /**
     * Runs onDoBackGround on a new thread, then onCompleted on the main thread.
     */
    public void doBackGround(final IDoBackGround iDoBackGround) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                iDoBackGround.onDoBackGround(false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iDoBackGround.onCompleted();
                    }
                });
            }
        }).start();
    }

    /** Posts the work to the main thread. */
    public void handlerDoWork(final IHandler iHandler) {
        handlerDelay(iHandler, 0);
    }

    /** Runs the work on the main thread after the delay in milliseconds. */
    public void handlerDelay(final IHandler iHandler, int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iHandler.doWork();
            }
        }, delay);
    }

    // ---------------------------------------------------------------- loading dialog

    public void showLoading(Activity activity) {
        showLoading(activity, null, null);
    }

    /** Shows the loading dialog with a message; it stays until hideLoading. */
    public void showLoading(Activity activity, String message, DialogInterface.OnCancelListener onCancelListener) {
        hideLoading();
        if (activity == null || activity.isFinishing()) return;
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setIndeterminate(true);
        if (message != null) mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                }
            });
            return;
        }
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window of a destroyed activity is gone already
                }
            }
            mProgressDialog = null;
        }
    }

    // ---------------------------------------------------------------- device

    public boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isPermissionAllow(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, String permission, int requestCode) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    // ---------------------------------------------------------------- numbers and bitmaps

    /** A random int from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        if (max < min) return min;
        return min + mRandom.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, newWidth), Math.max(1, newHeight), true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // ---------------------------------------------------------------- touch helpers

    /**
     * The view shrinks while pressed and OnCustomClick is called when the finger is lifted inside
     * it. A click that does not come from a touch (performClick, accessibility) calls it too.
     */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setScaleTouch(view, listener, false);
    }

    /**
     * As setOnCustomTouchViewScale, but a press is ignored while another view set up by this
     * method is held, so two of them cannot be pressed together.
     */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setScaleTouch(view, listener, true);
    }

    private void setScaleTouch(View view, final OnCustomClickListener listener, final boolean notOther) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private boolean pressed;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (notOther && mViewPressed != null && mViewPressed != v
                                && mViewPressed.isAttachedToWindow()) return true;
                        if (notOther) mViewPressed = v;
                        pressed = true;
                        v.setScaleX(SCALE_PRESSED);
                        v.setScaleY(SCALE_PRESSED);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (pressed && !isInside(v, event)) release(v);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (pressed) {
                            release(v);
                            if (isInside(v, event)) listener.OnCustomClick(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (pressed) release(v);
                        break;
                    default:
                        break;
                }
                return true;
            }

            private void release(View v) {
                pressed = false;
                v.setScaleX(1f);
                v.setScaleY(1f);
                if (mViewPressed == v) mViewPressed = null;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotionEvent event = obtainUpEvent(v);
                listener.OnCustomClick(v, event);
                event.recycle();
            }
        });
    }

    /**
     * Reports Down, Up (lifted inside), MoveOut (once, when the finger leaves the view or the
     * touch is cancelled) and Other for every other event.
     */
    public void setOnCustomTouchView(View view, final OnCustomTouchListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private boolean movedOut;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        movedOut = false;
                        listener.OnCustomTouchDown(v, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!movedOut && !isInside(v, event)) {
                            movedOut = true;
                            listener.OnCustomTouchMoveOut(v, event);
                        } else {
                            listener.OnCustomTouchOther(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (movedOut) {
                            listener.OnCustomTouchOther(v, event);
                        } else if (isInside(v, event)) {
                            listener.OnCustomTouchUp(v, event);
                        } else {
                            movedOut = true;
                            listener.OnCustomTouchMoveOut(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        if (!movedOut) {
                            movedOut = true;
                            listener.OnCustomTouchMoveOut(v, event);
                        }
                        break;
                    default:
                        listener.OnCustomTouchOther(v, event);
                        break;
                }
                return true;
            }
        });
    }

    /** Whether the event (in the view's own coordinates) lies inside the view. */
    private boolean isInside(View v, MotionEvent event) {
        Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    private MotionEvent obtainUpEvent(View v) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0);
    }

    // ---------------------------------------------------------------- intents

    /** Opens a chooser to send the image file with a text. */
    public void shareImageAndText(Activity activity, String imagePath, String title, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath).getAbsoluteFile()));
        share.putExtra(Intent.EXTRA_SUBJECT, title);
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(share, title));
    }

    /** Store page of the package. */
    public void showDetailApp(Activity activity, String packageName) {
        ExtraUtils.openMarket(activity, packageName);
    }

    /** Store page listing the apps of the developer account storeName. */
    public void nextMyListAppOnGooglePlay(Activity activity, String storeName) {
        openStore(activity, "market://search?q=pub:" + storeName,
                "https://play.google.com/store/apps/developer?id=" + storeName);
    }

    static void openStore(Context context, String marketUri, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no store app: the web page instead
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            if (!(context instanceof Activity)) web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }

    /** Opens the system live wallpaper preview for the given WallpaperService class. */
    public void nextChoseLiveWallpaper(Activity activity, Class<?> serviceClass) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, serviceClass));
        activity.startActivity(intent);
    }
}
