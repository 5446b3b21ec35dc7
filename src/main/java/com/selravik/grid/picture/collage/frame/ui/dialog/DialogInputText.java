/*
 * Collects text and turns it into a bitmap for the caller's IBitmap callback. The constructor
 * inflates the layout and wires up the font grid, the colour grid and the OK and Cancel buttons.
 * The font adapter styles the EditText directly, while colour choices come back through
 * OnItemColor and update colorText. OK reads the text, dismisses the dialog and then passes either
 * null for blank text or a bitmap drawn with the field's current typeface and colorText. The
 * dialog can be shown again: showDialog clears the field but keeps the font and colour.
 */
package com.selravik.grid.picture.collage.frame.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.adapter.ColorAdapter;
import com.selravik.grid.picture.collage.frame.ui.adapter.FontAdapter;
import com.selravik.grid.picture.collage.frame.ui.interfaces.IBitmap;

import mylibsutil.util.ExtraUtils;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

/**
 * Text input for a text item: the text field shows the chosen font (FontAdapter, fonts from the
 * assets folder "fonts") and colour (ColorAdapter, whose last cell opens ColorPickerDialog). OK
 * renders the text to a Bitmap for IBitmap; empty text gives null, so no item is added.
 */
public class DialogInputText extends Dialog implements ColorAdapter.OnItemColor {

    private PhotoEditorActivity photoEditorActivity;
    private IBitmap iBitmap;
    private EditText edtInputText;
    /**
     * Starts as black. Both the field's text colour and the paint in createBitmapText read this
     * value, so the drawn text matches what was shown.
     */
    private int colorText = Color.BLACK;
    /**
     * Created on the first custom-colour click and reused after that.
     */
    private ColorPickerDialog mColorPickerDialog;

    public DialogInputText(PhotoEditorActivity photoEditorActivity, IBitmap iBitmap) {
        super(photoEditorActivity);
        this.photoEditorActivity = photoEditorActivity;
        this.iBitmap = iBitmap;
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input_text);
        findID();
    }

    private void findID() {
        edtInputText = (EditText) findViewById(R.id.edtInputText);
        edtInputText.setTextColor(colorText);

        GridView gridFont = (GridView) findViewById(R.id.gridFont);
        gridFont.setAdapter(new FontAdapter(photoEditorActivity, edtInputText));

        // Colour cells are 32 dp square, converted to pixels for the adapter.
        int sizeItemColor = (int) ExtraUtils.convertDpToPixel(32, photoEditorActivity);
        GridView gridColor = (GridView) findViewById(R.id.gridColor);
        gridColor.setAdapter(new ColorAdapter(photoEditorActivity, sizeItemColor, sizeItemColor, this));

        TextView btnInputTextOk = (TextView) findViewById(R.id.btnInputTextOk);
        TextView btnInputTextCancel = (TextView) findViewById(R.id.btnInputTextCancel);
        btnInputTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read before dismiss. trim is used only for the emptiness check, so "
                // " gives null but " a " is drawn with its spaces.
                String text = edtInputText.getText().toString();
                dismiss();
                iBitmap.onCompleted(text.trim().length() == 0 ? null : createBitmapText(text));
            }
        });
        btnInputTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each show starts with an empty field; the font and colour stay as last chosen.
     */
    public void showDialog() {
        // Called again on each show so the previous entry never carries over.
        edtInputText.setText("");
        show();
        // Set after show so the dialog spans the full screen width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * One line per text line, as wide as the widest line. The text size is an eighth of the screen
     * width, e.g. 90 px on a 720 px screen.
     */
    private Bitmap createBitmapText(String text) {
        // Draws with the EditText's typeface, so the bitmap uses the font chosen in the grid.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(edtInputText.getTypeface());
        paint.setColor(colorText);
        paint.setTextSize(ConfigScreen.SCREENWIDTH / 8f);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative, so this is the full line height; for example, ascent -84 and descent
        // 22 give 106 px.
        float heightLine = fontMetrics.descent - fontMetrics.ascent;

        // split drops trailing empty strings, so trailing newlines add no height, while blank
        // lines in the middle do.
        String[] lines = text.split("\n");
        // Starting at 1 keeps the bitmap at least 1 px wide, since createBitmap rejects a width of
        // 0.
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // The height is one line height per line, rounded up; two lines of 106 px give 212 px.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(heightLine * lines.length),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            // The baseline of line i sits i line heights down plus -ascent, so the first line's
            // tallest glyphs touch y 0.
            canvas.drawText(lines[i], 0, i * heightLine - fontMetrics.ascent, paint);
        }
        return bitmap;
    }

    /**
     * Keeps colorText and the field's colour in step for both colour sources.
     */
    private void setColorText(int color) {
        colorText = color;
        edtInputText.setTextColor(color);
    }

    @Override
    public void OnItemColorClick(int color) {
        setColorText(color);
    }

    /**
     * The last colour cell lands here.
     */
    @Override
    public void OnItemColorCustomClick() {
        if (mColorPickerDialog == null) {
            mColorPickerDialog = new ColorPickerDialog(photoEditorActivity, colorText);
            mColorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                @Override
                public void onColorChanged(int color) {
                    setColorText(color);
                }
            });
        }
        // Reset on every open so the picker starts from the current colour, not from the one it
        // was created with.
        mColorPickerDialog.changeColor(colorText);
        mColorPickerDialog.show();
    }
}
