/*
 * Builds a two-button alert over PhotoEditorActivity. The positive button calls gotoMenuScreen on
 * that activity, and the negative button only dismisses the alert, so the editor stays exactly as
 * it was.
 */
package com.selravik.grid.picture.collage.frame.ui.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;

/**
 * Asks before leaving the editor with unsaved edits. Confirm goes back to the menu; cancel stays
 * in the editor.
 */
public class DialogConfirm extends AlertDialog {

    /**
     * The title, message and button labels all come from string resources. The activity parameter
     * is final so that both click listeners can reach it.
     */
    public DialogConfirm(final PhotoEditorActivity photoEditorActivity, int themeResId) {
        super(photoEditorActivity, themeResId);
        setTitle(R.string.editor_confirm_title);
        setMessage(photoEditorActivity.getString(R.string.editor_confirm_message));
        setButton(BUTTON_POSITIVE, photoEditorActivity.getString(R.string.editor_confirm_leave),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaving goes through the activity's own method, so the dialog itself
                        // starts nothing.
                        photoEditorActivity.gotoMenuScreen();
                    }
                });
        setButton(BUTTON_NEGATIVE, photoEditorActivity.getString(R.string.editor_confirm_stay),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
