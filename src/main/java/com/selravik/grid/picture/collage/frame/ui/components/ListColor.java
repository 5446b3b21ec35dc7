/*
 * Drives the editor's color panel. Construction stores the activity, registers it as the
 * OnListColor receiver, binds the views and starts building one swatch per palette entry. Tapping
 * a swatch reports its color. The pick button opens the activity's color dialog, while back,
 * cancel and apply close the panel and show the editor's top toolbar again.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListColor;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListColor implements OnCustomClickListener {
    /**
     * Holds 14 hue groups of five hex shades each, 70 swatches in all, running light to dark. The
     * entries carry no "#"; loadColor adds it before parsing.
     */
    public String[] arrayColor = new String[]{"F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121",// Gray
            "FFF9C4", "FFF176", "FFEB3B", "FBC02D", "F57F17",// Yellow
            "FFECB3", "FFD54F", "FFC107", "FFA000", "FF6F00",// Amber
            "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C",// Deep Orange
            "F0F4C3", "DCE775", "CDDC39", "AFB42B", "827717",// Lime
            "DCEDC8", "AED581", "8BC34A", "689F38", "33691E",// Light Green
            "C8E6C9", "81C784", "4CAF50", "388E3C", "1B5E20",// Green
            "B2DFDB", "4DB6AC", "009688", "00796B", "004D40",// Teal
            "B2EBF2", "4DD0E1", "00BCD4", "0097A7", "006064",// Cyan
            "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1",// Blue
            "C5CAE9", "7986CB", "3F51B5", "303F9F", "1A237E",// Indigo
            "D1C4E9", "9575CD", "673AB7", "512DA8", "311B92",// Deep Purple
            "E1BEE7", "BA68C8", "9C27B0", "7B1FA2", "4A148C",// Purple
            "F8BBD0", "F06292", "E91E63", "C2185B", "880E4F"// Pink
    };
    private ImageView colorApply, colorCancel;
    private LinearLayout listColor, btnPickColor;
    private ProgressBar loadingListColor;
    private PhotoEditorActivity photoEditorActivity;
    private OnListColor onListColor;
    private RelativeLayout layoutListColor;

    /**
     * photoEditorActivity must be set before findID, because findID starts loadColor, which
     * inflates views with this activity as context.
     */
    public ListColor(PhotoEditorActivity photoEditorActivity, View mainView) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListColor(photoEditorActivity);
        findID(mainView);
    }

    private void findID(View mView) {
        layoutListColor = (RelativeLayout) mView.findViewById(R.id.layoutListColor);
        // An empty click listener makes the panel clickable, so taps on its blank area stop at the
        // panel and do not reach views beneath it.
        layoutListColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnPickColor = (LinearLayout) mView.findViewById(R.id.btnPickColor);
        listColor = (LinearLayout) mView.findViewById(R.id.listColor);
        loadingListColor = (ProgressBar) mView.findViewById(R.id.loadingListColor);
        colorCancel = (ImageView) mView.findViewById(R.id.colorCancel);
        colorApply = (ImageView) mView.findViewById(R.id.colorApply);
        // setOnClickListener
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(colorApply, this);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPickColor, this);
        loadColor();
    }

    // load Color
    private void loadColor() {
        // The swatch row is built into mLinearLayout inside onDoBackGround and kept in the
        // anonymous class field. It is attached to listColor only in onCompleted.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalColor = arrayColor.length;
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout,
                        null);
                for (int i = 0; i < totalColor; i++) {
                    LinearLayout linearLayout = (LinearLayout) View.inflate(photoEditorActivity,
                            R.layout.item_color, null);
                    ImageView bgColor = (ImageView) linearLayout.findViewById(R.id.bgColor);
                    // For example, "F5F5F5" becomes "#F5F5F5". A six-digit string parses to a
                    // fully opaque color int.
                    final int color = Color.parseColor("#" + arrayColor[i]);
                    bgColor.setBackgroundColor(color);
                    // Each swatch captures its own final color, so a tap reports exactly the color
                    // painted on it.
                    setOnClickColor(linearLayout, color);
                    mLinearLayout.addView(linearLayout);
                }

            }

            @Override
            public void onCompleted() {
                // The spinner is hidden while the finished row fades into listColor.
                loadingListColor.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListColor.startAnimation(mAnimation);
                listColor.addView(mLinearLayout);
                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listColor.startAnimation(mAnimation);
            }
        });

    }

    // onCLickColor
    private void setOnClickColor(LinearLayout linearLayout, final int color) {
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(linearLayout, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                // The listener is read at tap time, so a later setOnListColor call, including one
                // with null, takes effect on existing swatches.
                if (onListColor != null) {
                    onListColor.OnItemColorClick(color);
                }
            }
        });
    }

    public void setVisibleLayout(final int visible) {
        // If the panel already has the requested visibility, nothing is queued, so the fade-in is
        // not replayed on an already visible panel.
        if (layoutListColor.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListColor.setVisibility(visible);
                    // Only showing the panel is animated; hiding it takes effect at once.
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListColor.startAnimation(mAnimation);
                    }

                }
            });
        }
    }

    public OnListColor getOnListColor() {
        return onListColor;
    }

    public void setOnListColor(OnListColor onListColor) {
        this.onListColor = onListColor;
    }

    /**
     * Closing the panel also restores the editor's top toolbar.
     */
    private void colorCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true only when the panel was visible and has now been closed, telling the caller the
     * back press is consumed.
     */
    public boolean onBackPressed() {
        boolean isBackPressed = false;
        if (layoutListColor.getVisibility() == View.VISIBLE) {
            isBackPressed = true;
            colorCancel();
        }
        return isBackPressed;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Only btnPickColor opens the dialog. colorApply and colorCancel both take the else branch
        // and just close the panel, because swatch colors were already delivered through
        // OnItemColorClick.
        if (v.getId() == R.id.btnPickColor) {
            photoEditorActivity.showDialogSelectColor(photoEditorActivity);
        } else {
            colorCancel();
        }
    }

}
