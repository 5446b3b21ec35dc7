/*
 * Binds the editor's top bar, sets its height from the screen height and sends back and save taps
 * to the activity through OnToolsTop. The constructor computes the height before calling findID,
 * which writes it into the bar's layout params. getHeightViewLayoutTop is therefore valid as soon
 * as the object exists, before any layout pass. Visibility changes go through UtilLib's
 * handlerDoWork rather than being applied directly.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnToolsTop;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * Top bar of the editor with the back and save buttons. Its height is AppConst.PERCENT_TOP percent
 * of the screen height, so the scene can be placed below it before the views are laid out.
 */
public class ToolsTop implements OnCustomClickListener {

    private RelativeLayout layoutTopPhotoEditor;
    private TextView btnBackTop, btnSaveTop;
    private OnToolsTop onToolsTop;
    /**
     * Whole pixels; the cast drops any fraction.
     */
    private int heightViewLayoutTop;

    public ToolsTop(PhotoEditorActivity photoEditorActivity, View mainView) {
        // The activity receives the button callbacks, so it must implement OnToolsTop.
        onToolsTop = photoEditorActivity;
        // Example: screen height 1280 and PERCENT_TOP 7 give 89 px.
        heightViewLayoutTop = (int) (ConfigScreen.SCREENHEIGHT / 100f * AppConst.PERCENT_TOP);
        // Must come after the height is computed, because findID applies heightViewLayoutTop.
        findID(mainView);
    }

    private void findID(View mView) {
        layoutTopPhotoEditor = (RelativeLayout) mView.findViewById(R.id.layoutTopPhotoEditor);
        // Replaces whatever height the layout file gives the bar.
        layoutTopPhotoEditor.getLayoutParams().height = heightViewLayoutTop;
        btnBackTop = (TextView) mView.findViewById(R.id.btnBackTop);
        btnSaveTop = (TextView) mView.findViewById(R.id.btnSaveTop);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnBackTop, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(btnSaveTop, this);
    }

    public int getHeightViewLayoutTop() {
        return heightViewLayoutTop;
    }

    /**
     * The bar hides while a list panel or the photo tools are open. Callers may be off the UI
     * thread, so the change is posted.
     */
    public void setVisibleLayoutTopPhotoEditor(final int visible) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {
            @Override
            public void doWork() {
                layoutTopPhotoEditor.setVisibility(visible);
            }
        });
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Taps on any other view are ignored.
        switch (v.getId()) {
            case R.id.btnBackTop:
                onToolsTop.OnBackClick();
                break;
            case R.id.btnSaveTop:
                onToolsTop.OnSaveClick();
                break;
            default:
                break;
        }
    }
}
