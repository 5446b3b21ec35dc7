/*
 * Drives a seek bar that sets the alpha of the sticker sprite being edited, showing it as a
 * percentage. findID must run first, since every other method uses the views it binds. setSticker
 * points the bar at a sprite and copies its alpha into the bar; moving the bar then writes
 * progress / 100 back to that sprite.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.sprite.Sprite;

public class ManagerSeekBarForSticker implements SeekBar.OnSeekBarChangeListener {

    SeekBar seekBarAlpha;
    TextView txtAlpha;

    RelativeLayout layoutSeekBarForSticker;

    PhotoEditorActivity photoEditorActivity;

    Sprite mSticker;

    public ManagerSeekBarForSticker(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
    }

    public void findID(View mView) {
        layoutSeekBarForSticker = (RelativeLayout) mView.findViewById(R.id.layoutSeekBarForSticker);

        seekBarAlpha = (SeekBar) layoutSeekBarForSticker.findViewById(R.id.seekBarAlphaForSticker);
        txtAlpha = (TextView) layoutSeekBarForSticker.findViewById(R.id.txtAlphaForSticker);
        seekBarAlpha.setOnSeekBarChangeListener(this);
    }

    /**
     * No-op when already in the requested state; fades in when shown, fades out otherwise.
     */
    public void setVisibleManagerSeekBarForSticker(final int visible) {
        if (layoutSeekBarForSticker.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    layoutSeekBarForSticker.setVisibility(visible);

                    if (visible == View.VISIBLE) {

                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutSeekBarForSticker.startAnimation(mAnimation);

                    } else {

                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                        layoutSeekBarForSticker.startAnimation(mAnimation);

                    }
                }
            });
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // With no sticker set, moving the bar changes nothing, not even the label. Example:
        // progress 75 sets alpha 0.75 and shows "75%".
        if (mSticker != null) {
            mSticker.setAlpha(progress / 100f);
            txtAlpha.setText(progress + "%");
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public Sprite getSticker() {
        return mSticker;
    }

    public void setSticker(Sprite mSticker) {
        // Expects a non-null sprite. The alpha is truncated to a whole percent: 0.755 becomes 75.
        this.mSticker = mSticker;

        final int alpha = (int) (mSticker.getAlpha() * 100);

        UtilLib.getInstance().handlerDoWork(new IHandler() {

            @Override
            public void doWork() {
                txtAlpha.setText(alpha + "%");
                // A changed progress goes through onProgressChanged, which writes progress / 100
                // back onto the sprite, so 0.755 would end as 0.75.
                seekBarAlpha.setProgress(alpha);
            }
        });

    }

}
