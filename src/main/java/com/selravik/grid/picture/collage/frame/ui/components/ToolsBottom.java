/*
 * Shows a bar of transform tools over the editor's bottom bar for the selected sprite, and passes
 * each button to the activity through OnLayoutTools. Change photo, rotate 90, flip and close act
 * once per tap through OnCustomClick. Rotate left, rotate right and the two zooms repeat from a
 * main-thread Handler while the finger stays down. setVisibleLayoutTools records the sprite type
 * at once, applies the view changes in posted work and then reports the new state to the activity.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnLayoutTools;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;
import mylibsutil.util.UtilLib;

/**
 * Tools for the selected photo (TYPE_PHOTO) or text and sticker item (TYPE_STICKER). They lie over the
 * bottom bar; while they show, the top bar is hidden. TYPE_STICKER hides change photo and rotate 90; the
 * alpha slider area (layoutSeekBarForSticker) lies in this bar and RectangleTextAndSticker shows it.
 */
public class ToolsBottom implements OnCustomClickListener {

    private PhotoEditorActivity photoEditorActivity;
    /**
     * The same activity also receives the tool actions, so it must implement OnLayoutTools.
     */
    private OnLayoutTools onLayoutTools;

    private RelativeLayout layoutToolsBottom;
    private TextView btnToolsChangePhoto, btnToolsRotate360, btnToolsRotateL, btnToolsRotateR, btnToolsFlipH,
            btnToolsFlipV, btnToolsZoomIn, btnToolsZoomOut, btnToolsClose;

    /**
     * True until the tools show, and again after they close. Only a first show fades in, so
     * switching from one sprite to another while they show does not replay the fade.
     */
    private boolean isFirstShow = true;
    /**
     * Type of the sprite the tools were last shown for. Close and back reuse it, so they can hide
     * the bar without knowing the sprite.
     */
    private int typeTools = AppConst.TYPE_PHOTO;

    /**
     * A held zoom or rotate button repeats its step every TIME_REPEAT_HOLD ms.
     */
    private static final int TIME_REPEAT_HOLD = 30;
    /**
     * Bound to the main looper, so repeated steps always run on the UI thread.
     */
    private Handler handlerHold = new Handler(Looper.getMainLooper());
    /**
     * The button being held, or null. The repeat runnable stops itself when it finds null.
     */
    private View viewHold;
    private Runnable runnableHold = new Runnable() {
        @Override
        public void run() {
            if (viewHold != null) {
                // Repeated steps are sent as ACTION_DOWN; a plain click sends ACTION_UP instead.
                onHoldTools(viewHold, MotionEvent.ACTION_DOWN);
                // Rescheduling from inside run keeps a single chain going. Example: a 300 ms hold
                // gives the first step plus about ten more.
                handlerHold.postDelayed(this, TIME_REPEAT_HOLD);
            }
        }
    };

    public ToolsBottom(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        onLayoutTools = photoEditorActivity;
        // findID reads the master bar's height, so the activity's toolsMasterBottom must exist
        // before this constructor runs.
        findID(mainView);
    }

    private void findID(View mView) {
        layoutToolsBottom = (RelativeLayout) mView.findViewById(R.id.layoutToolsBottom);
        // At least as tall as the bottom bar, which it covers.
        layoutToolsBottom.setMinimumHeight(photoEditorActivity.toolsMasterBottom.getHeightLayoutBottom());
        // Consume clicks so they don't reach views underneath
        layoutToolsBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnToolsChangePhoto = (TextView) mView.findViewById(R.id.btnToolsChangePhoto);
        btnToolsRotate360 = (TextView) mView.findViewById(R.id.btnToolsRotate360);
        btnToolsRotateL = (TextView) mView.findViewById(R.id.btnToolsRotateL);
        btnToolsRotateR = (TextView) mView.findViewById(R.id.btnToolsRotateR);
        btnToolsFlipH = (TextView) mView.findViewById(R.id.btnToolsFlipH);
        btnToolsFlipV = (TextView) mView.findViewById(R.id.btnToolsFlipV);
        btnToolsZoomIn = (TextView) mView.findViewById(R.id.btnToolsZoomIn);
        btnToolsZoomOut = (TextView) mView.findViewById(R.id.btnToolsZoomOut);
        btnToolsClose = (TextView) mView.findViewById(R.id.btnToolsClose);

        // These buttons act once per tap, through OnCustomClick.
        UtilLib.getInstance().setOnCustomTouchViewScale(btnToolsChangePhoto, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnToolsRotate360, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnToolsFlipH, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnToolsFlipV, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnToolsClose, this);
        // Rotate and zoom get the hold behaviour instead of the custom click.
        setOnHoldTools(btnToolsRotateL);
        setOnHoldTools(btnToolsRotateR);
        setOnHoldTools(btnToolsZoomIn);
        setOnHoldTools(btnToolsZoomOut);
    }

    /**
     * Zoom and rotate take one step per click and repeat the step (with MotionEvent.ACTION_DOWN)
     * while the button is held, until it is released or the finger moves out.
     */
    private void setOnHoldTools(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHoldTools(v, MotionEvent.ACTION_UP);
            }
        });
        UtilLib.getInstance().setOnCustomTouchView(view, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent event) {
                v.setPressed(true);
                viewHold = v;
                // Removing any pending run first keeps a second chain from starting if a down
                // arrives while one is running, which would double the repeat rate.
                handlerHold.removeCallbacks(runnableHold);
                // post rather than postDelayed, so the first step happens as soon as the finger
                // goes down.
                handlerHold.post(runnableHold);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent event) {
                stopHold(v);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent event) {
                stopHold(v);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent event) {

            }
        });
    }

    private void stopHold(View v) {
        v.setPressed(false);
        // Clearing viewHold makes a runnable that is already running stop instead of rescheduling
        // itself.
        viewHold = null;
        handlerHold.removeCallbacks(runnableHold);
    }

    private void onHoldTools(View v, int action) {
        // Only the four hold buttons are handled; any other id has no effect.
        switch (v.getId()) {
            case R.id.btnToolsRotateL:
                onLayoutTools.OnRotateL(action);
                break;
            case R.id.btnToolsRotateR:
                onLayoutTools.OnRotateR(action);
                break;
            case R.id.btnToolsZoomIn:
                onLayoutTools.OnZoomIn(action);
                break;
            case R.id.btnToolsZoomOut:
                onLayoutTools.OnZoomOut(action);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the tools for a sprite of the given type (1 photo, 2 text or sticker) and
     * tells the activity through OnShowHideLayoutToolsBottom. isAnimation fades the first show in.
     */
    public void setVisibleLayoutTools(final int visible, final boolean isAnimation, final int type) {
        // Stored before the posted work, so isShowPhotoTools and onBackPressed see the new type at
        // once, although the views change later.
        typeTools = type;
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                // Any type other than TYPE_PHOTO is handled as a text or sticker item.
                boolean isPhoto = type == AppConst.TYPE_PHOTO;
                btnToolsChangePhoto.setVisibility(isPhoto ? View.VISIBLE : View.GONE);
                // Rotate 90 does nothing in frame mode.
                btnToolsRotate360.setVisibility(isPhoto
                        && photoEditorActivity.getType_photo_editor() != TYPE_PHOTO_EDITOR.PHOTO_FRAME
                        ? View.VISIBLE : View.GONE);
                layoutToolsBottom.setVisibility(visible);
                if (visible == View.VISIBLE) {
                    // Example: showing for photo A with animation fades in and clears the flag.
                    // Selecting photo B then shows without a fade. Closing sets the flag again, so
                    // the next show fades.
                    if (isFirstShow && isAnimation) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutToolsBottom.startAnimation(mAnimation);
                    }
                    isFirstShow = false;
                } else {
                    isFirstShow = true;
                }
                // Reported after the views change, so the activity sees the bar in its new state.
                onLayoutTools.OnShowHideLayoutToolsBottom(visible);
            }
        });
    }

    /**
     * Set once the collage photos have loaded, so the next show of the tools fades in again.
     */
    public void setFirstShow(boolean isFirstShow) {
        this.isFirstShow = isFirstShow;
    }

    /**
     * True while the tools show for a photo.
     */
    public boolean isShowPhotoTools() {
        // Reads the view's current visibility, so a show or hide still waiting in
        // setVisibleLayoutTools is not yet reflected.
        return typeTools == AppConst.TYPE_PHOTO && layoutToolsBottom.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns true when the back press closed the visible tools.
     */
    public boolean onBackPressed() {
        if (layoutToolsBottom.getVisibility() == View.VISIBLE) {
            // Reuses the last sprite type, so the button set does not change while the bar hides.
            setVisibleLayoutTools(View.GONE, true, typeTools);
            return true;
        }
        return false;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.btnToolsChangePhoto:
                onLayoutTools.OnChangePhoto();
                break;
            case R.id.btnToolsRotate360:
                // Rotate 90 passes on the action of the event that completed the tap.
                onLayoutTools.OnRotate360(event.getAction());
                break;
            case R.id.btnToolsFlipH:
                onLayoutTools.OnFlipH();
                break;
            case R.id.btnToolsFlipV:
                onLayoutTools.OnFlipV();
                break;
            case R.id.btnToolsClose:
                // The fade flag only matters when showing; on hide this just resets isFirstShow.
                setVisibleLayoutTools(View.GONE, true, typeTools);
                break;
            default:
                break;
        }
    }
}
