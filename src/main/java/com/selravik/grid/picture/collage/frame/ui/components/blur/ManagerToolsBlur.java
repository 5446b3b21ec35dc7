/*
 * Binds the blur screen's tools and turns their taps into calls on two receivers. Back and apply
 * go to BlurActivity; blur level, border type and border size go to the OnToolsPhoto set by
 * setOnToolsPhoto. findID selects the defaults taken from RectangleBlur and reports the tools'
 * height to the activity's layout listener, so the scene can size its rectangle. It then wires the
 * listeners. setOnToolsPhoto must be called before the user touches a level, a border or the seek
 * bar, because those paths use it directly.
 */
package com.selravik.grid.picture.collage.frame.ui.components.blur;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.BlurActivity;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * Tools of the blur screen at the bottom of mainView: blur levels, border types, border size,
 * back and apply. The selected level and border type are shown selected.
 */
public class ManagerToolsBlur implements OnCustomClickListener, SeekBar.OnSeekBarChangeListener {

    private BlurActivity blurActivity;
    /**
     * Receives the tools' height twice: once from measure and once after the first layout.
     */
    private BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener;
    private OnToolsPhoto onToolsPhoto;

    private LinearLayout layoutToolsBlur;
    // Entry i is the button of BLUR_LEVEL.values()[i].
    private View[] btnBlurLevel;
    // Entry i is the button of border type i.
    private View[] btnBorder;
    private SeekBar seekBarBorder;
    private View blurBack, blurApply;

    public ManagerToolsBlur(BlurActivity blurActivity, BlurActivity.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.blurActivity = blurActivity;
        this.onGlobalLayoutListener = onGlobalLayoutListener;
    }

    public void findID(View mainView) {
        layoutToolsBlur = (LinearLayout) mainView.findViewById(R.id.layoutToolsBlur);
        // Order must follow the declaration order of BLUR_LEVEL, because position i is sent as
        // values()[i].
        btnBlurLevel = new View[]{
                mainView.findViewById(R.id.blurNone),
                mainView.findViewById(R.id.blurLow),
                mainView.findViewById(R.id.blurMedium),
                mainView.findViewById(R.id.blurStrong)
        };
        // Order must match BORDER_NONE, BORDER_WHITE and BORDER_BLACK (0, 1, 2), because the index
        // is sent as the border type.
        btnBorder = new View[]{
                mainView.findViewById(R.id.borderNone),
                mainView.findViewById(R.id.borderWhite),
                mainView.findViewById(R.id.borderBlack)
        };
        seekBarBorder = (SeekBar) mainView.findViewById(R.id.seekBarBorder);
        blurBack = mainView.findViewById(R.id.blurBack);
        blurApply = mainView.findViewById(R.id.blurApply);

        for (View v : btnBlurLevel) {
            UtilLib.getInstance().setOnCustomTouchViewScale(v, this);
        }
        for (View v : btnBorder) {
            UtilLib.getInstance().setOnCustomTouchViewScale(v, this);
        }
        UtilLib.getInstance().setOnCustomTouchViewScale(blurBack, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(blurApply, this);
        // Marks the default buttons as selected, so the tools match the rectangle's starting
        // state.
        select(btnBlurLevel, RectangleBlur.DEFAULT_BLUR_LEVEL.ordinal());
        select(btnBorder, RectangleBlur.BORDER_NONE);
        // Set before the listener, so the rectangle's own default is not reported back.
        seekBarBorder.setProgress(RectangleBlur.DEFAULT_BORDER);
        seekBarBorder.setOnSeekBarChangeListener(this);

        // The scene sizes its rectangle from this height in the background, possibly before the
        // first layout pass, so the height is measured and reported at once, then reported again
        // from the laid-out tools.
        layoutToolsBlur.measure(View.MeasureSpec.makeMeasureSpec(ConfigScreen.SCREENWIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The width is exactly the screen width and the height is unspecified, so
        // getMeasuredHeight is the tools' natural height.
        onGlobalLayoutListener.onGlobalLayout(layoutToolsBlur.getMeasuredHeight());
        layoutToolsBlur.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the height is reported once more rather than
                // on every later layout.
                layoutToolsBlur.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                onGlobalLayoutListener.onGlobalLayout(layoutToolsBlur.getHeight());
            }
        });
    }

    public void setOnToolsPhoto(OnToolsPhoto onToolsPhoto) {
        this.onToolsPhoto = onToolsPhoto;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Views are matched by identity, not by id. Back and apply match nothing in the loops
        // below.
        if (v == blurBack) {
            blurActivity.onBackPressed();
        } else if (v == blurApply) {
            blurActivity.apply();
        }
        for (int i = 0; i < btnBlurLevel.length; i++) {
            if (v == btnBlurLevel[i]) {
                select(btnBlurLevel, i);
                // Example: the third button (index 2) sends BLUR_LEVEL.MEDIUM.
                onToolsPhoto.OnBlur(RectangleBlur.BLUR_LEVEL.values()[i]);
            }
        }
        for (int i = 0; i < btnBorder.length; i++) {
            if (v == btnBorder[i]) {
                select(btnBorder, i);
                // The index is the border type itself; for example, index 2 is BORDER_BLACK.
                onToolsPhoto.OnBorderClick(i);
            }
        }
    }

    private void select(View[] buttons, int index) {
        for (int i = 0; i < buttons.length; i++) {
            // Exactly one button ends up selected; an index outside the array clears them all.
            buttons[i].setSelected(i == index);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Sent on every change, whether it comes from the user or from code.
        onToolsPhoto.OnSeekBarChange(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
