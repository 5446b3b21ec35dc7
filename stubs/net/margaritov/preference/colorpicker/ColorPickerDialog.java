// Stand-in for net.margaritov.preference.colorpicker.ColorPickerDialog (colour picker preference
// library, a modified copy with changeColor): hue, saturation, value and alpha bars over a
// preview; OK hands the colour to the listener.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Hue, saturation, brightness and opacity seek bars stand in for the library's colour-picker view,
 * where saturation and brightness are chosen together on one square panel. A single preview strip
 * replaces its old-colour and new-colour panels. The OK button takes the place of tapping the
 * new-colour panel.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private static final int MAX_HUE = 360;
    private static final int MAX_SV = 1000;

    private final SeekBar mHue;
    private final SeekBar mSaturation;
    private final SeekBar mValue;
    private final SeekBar mAlpha;
    private final TextView mAlphaLabel;
    private final View mPreview;
    private OnColorChangedListener mListener;
    private boolean mAlphaSliderVisible;
    private int mColor;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        setTitle("Color");
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        mPreview = new View(context);
        root.addView(mPreview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) updateColorFromBars();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mHue = addBar(root, "Hue", MAX_HUE, onChange, new TextView(context));
        mSaturation = addBar(root, "Saturation", MAX_SV, onChange, new TextView(context));
        mValue = addBar(root, "Brightness", MAX_SV, onChange, new TextView(context));
        mAlphaLabel = new TextView(context);
        mAlpha = addBar(root, "Opacity", 255, onChange, mAlphaLabel);

        Button ok = new Button(context);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onColorChanged(getColor());
                dismiss();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        setAlphaSliderVisible(false);
        changeColor(initialColor);
    }

    public void setAlphaSliderVisible(boolean visible) {
        mAlphaSliderVisible = visible;
        mAlpha.setVisibility(visible ? View.VISIBLE : View.GONE);
        mAlphaLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPreview.setBackgroundColor(getColor());
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Sets the colour shown and the bars, without telling the listener. */
    public void changeColor(int color) {
        mColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(mColor, hsv);
        mHue.setProgress(Math.round(hsv[0]));
        mSaturation.setProgress(Math.round(hsv[1] * MAX_SV));
        mValue.setProgress(Math.round(hsv[2] * MAX_SV));
        mAlpha.setProgress(Color.alpha(mColor));
        mPreview.setBackgroundColor(getColor());
    }

    /** The picked colour; opaque while the alpha bar is hidden. */
    public int getColor() {
        return mAlphaSliderVisible ? mColor : (mColor | 0xFF000000);
    }

    private void updateColorFromBars() {
        float[] hsv = {mHue.getProgress(), mSaturation.getProgress() / (float) MAX_SV,
                mValue.getProgress() / (float) MAX_SV};
        mColor = Color.HSVToColor(mAlpha.getProgress(), hsv);
        mPreview.setBackgroundColor(getColor());
    }

    private SeekBar addBar(LinearLayout root, String label, int max, SeekBar.OnSeekBarChangeListener l,
                           TextView labelView) {
        labelView.setText(label);
        root.addView(labelView);
        SeekBar bar = new SeekBar(getContext());
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(l);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
