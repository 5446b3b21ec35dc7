/*
 * Builds the editor's bottom bar, sizes it from the screen height and sends each button tap to the
 * activity through OnToolsMasterBottom. The constructor fixes the height before any view exists,
 * so other components can read getHeightLayoutBottom early. findID then binds the views, shows
 * only the buttons for the activity's current mode and gives every button the same scaling click
 * listener. Taps are dispatched by view id. findID must run before
 * changeIconAndTextStickerToTattoo, which writes to views that findID binds.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnToolsMasterBottom;

import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

/**
 * Bottom bar of the editor, one button per OnToolsMasterBottom callback. Each mode shows only its
 * own buttons: layout and colour in collage, frame in frame mode, filter, crop and blur in editor
 * mode; text, sticker, add photo and share in every mode.
 */
public class ToolsMasterBottom implements OnCustomClickListener {

    /**
     * The bar is this percent of the screen height. Example: 1280 px gives 128 px.
     */
    private float PERCENT_HEIGHT_LAYOUT_BOTTOM = 10;

    private PhotoEditorActivity photoEditorActivity;
    /**
     * The same activity receives the button taps, so it must implement OnToolsMasterBottom.
     */
    private OnToolsMasterBottom onToolsMasterBottom;
    /**
     * Fixed at construction and truncated to whole pixels. Example: a 1334 px screen gives 133.4,
     * stored as 133.
     */
    private int heightLayoutBottom;

    private RelativeLayout layoutToolsMasterBottom;
    private LinearLayout btnMasterLayout, btnMasterFrame, btnMasterColor, btnMasterFilter, btnMasterCrop,
            btnMasterBlur, btnMasterText, btnMasterSticker, btnMasterAddPhoto, btnMasterShare;
    private ImageView iconMasterSticker;
    private TextView textMasterSticker;

    /**
     * The height is known here, before findID and before the scene is built in the background.
     */
    public ToolsMasterBottom(PhotoEditorActivity photoEditorActivity) {
        this.photoEditorActivity = photoEditorActivity;
        onToolsMasterBottom = photoEditorActivity;
        heightLayoutBottom = (int) (ConfigScreen.SCREENHEIGHT / 100f * PERCENT_HEIGHT_LAYOUT_BOTTOM);
    }

    public void findID(View mView) {
        layoutToolsMasterBottom = (RelativeLayout) mView.findViewById(R.id.layoutToolsMasterBottom);
        // The computed height is written into the existing layout params and replaces the height
        // from the layout file.
        layoutToolsMasterBottom.getLayoutParams().height = heightLayoutBottom;

        btnMasterLayout = (LinearLayout) mView.findViewById(R.id.btnMasterLayout);
        btnMasterFrame = (LinearLayout) mView.findViewById(R.id.btnMasterFrame);
        btnMasterColor = (LinearLayout) mView.findViewById(R.id.btnMasterColor);
        btnMasterFilter = (LinearLayout) mView.findViewById(R.id.btnMasterFilter);
        btnMasterCrop = (LinearLayout) mView.findViewById(R.id.btnMasterCrop);
        btnMasterBlur = (LinearLayout) mView.findViewById(R.id.btnMasterBlur);
        btnMasterText = (LinearLayout) mView.findViewById(R.id.btnMasterText);
        btnMasterSticker = (LinearLayout) mView.findViewById(R.id.btnMasterSticker);
        btnMasterAddPhoto = (LinearLayout) mView.findViewById(R.id.btnMasterAddPhoto);
        btnMasterShare = (LinearLayout) mView.findViewById(R.id.btnMasterShare);
        iconMasterSticker = (ImageView) mView.findViewById(R.id.iconMasterSticker);
        textMasterSticker = (TextView) mView.findViewById(R.id.textMasterSticker);

        // The mode is read once here; a later mode change does not filter the buttons again.
        TYPE_PHOTO_EDITOR type = photoEditorActivity.getType_photo_editor();
        boolean isCollage = type == TYPE_PHOTO_EDITOR.PHOTO_COLLAGE;
        boolean isEditor = type == TYPE_PHOTO_EDITOR.PHOTO_EDITOR;
        btnMasterLayout.setVisibility(isCollage ? View.VISIBLE : View.GONE);
        btnMasterColor.setVisibility(isCollage ? View.VISIBLE : View.GONE);
        btnMasterFrame.setVisibility(type == TYPE_PHOTO_EDITOR.PHOTO_FRAME ? View.VISIBLE : View.GONE);
        btnMasterFilter.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        btnMasterCrop.setVisibility(isEditor ? View.VISIBLE : View.GONE);
        btnMasterBlur.setVisibility(isEditor ? View.VISIBLE : View.GONE);

        // Every button gets a listener, hidden ones included; a GONE view receives no touches, so
        // those listeners stay idle.
        LinearLayout[] buttons = {btnMasterLayout, btnMasterFrame, btnMasterColor, btnMasterFilter, btnMasterCrop,
                btnMasterBlur, btnMasterText, btnMasterSticker, btnMasterAddPhoto, btnMasterShare};
        for (LinearLayout button : buttons) {
            UtilLib.getInstance().setOnCustomTouchViewScale(button, this);
        }
    }

    /**
     * Used when the sticker screen opens on the "Tattoo" tab first.
     */
    public void changeIconAndTextStickerToTattoo() {
        iconMasterSticker.setImageResource(R.drawable.editor_icon_tattoo);
        textMasterSticker.setText(R.string.editor_tattoo);
    }

    public int getHeightLayoutBottom() {
        return heightLayoutBottom;
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Each id maps to exactly one callback; any other id is ignored.
        switch (v.getId()) {
            case R.id.btnMasterLayout:
                onToolsMasterBottom.OnLayoutClick();
                break;
            case R.id.btnMasterFrame:
                onToolsMasterBottom.OnFrameClick();
                break;
            case R.id.btnMasterColor:
                onToolsMasterBottom.OnColorClick();
                break;
            case R.id.btnMasterFilter:
                onToolsMasterBottom.OnFilterClick();
                break;
            case R.id.btnMasterCrop:
                onToolsMasterBottom.OnCropClick();
                break;
            case R.id.btnMasterBlur:
                onToolsMasterBottom.OnBlurClick();
                break;
            case R.id.btnMasterText:
                onToolsMasterBottom.OnTextClick();
                break;
            case R.id.btnMasterSticker:
                onToolsMasterBottom.OnStickerClick();
                break;
            case R.id.btnMasterAddPhoto:
                onToolsMasterBottom.OnAddPhotoClick();
                break;
            case R.id.btnMasterShare:
                onToolsMasterBottom.OnShareClick();
                break;
            default:
                break;
        }
    }
}
