/*
 * Shows a fixed palette of hex color swatches and reports taps through the OnItemColor callback.
 * Each swatch except the last sends its parsed color. The last position also shows a custom-color
 * button and reports a custom request instead of a color.
 */
package com.selravik.grid.picture.collage.frame.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selravik.grid.picture.collage.frame.R;

public class ColorAdapter extends BaseAdapter {

    /**
     * Host-supplied callback: OnItemColorClick receives the ARGB int produced by Color.parseColor,
     * while OnItemColorCustomClick carries no value.
     */
    public interface OnItemColor {
        void OnItemColorClick(int color);
        void OnItemColorCustomClick();
    }

    private Context mContext;

    private OnItemColor onItemColor;
    private int wItemColor;
    private int hItemColor;
    private String[] listColor;
    /**
     * Forty-five entries of six hex digits with no leading '#'. Index 44 is the custom slot, so
     * its color only sits behind the custom button and is never sent through OnItemColorClick.
     */
    public String[] colorTextArray = {
            "F5F5F5", "E0E0E0", "9E9E9E", "616161", "212121", // gray
            "B39DDB", "7E57C2", "5E35B1", "311B92",// p
            "FFCCBC", "FF8A65", "FF5722", "E64A19", "BF360C", // o
            "F48FB1", "EC407A", "D81B60", "880E4F", // p
            "BBDEFB", "64B5F6", "2196F3", "1976D2", "0D47A1", // blue
            "A5D6A7", "66BB6A", "43A047", "1B5E20", // g
            "FFECB3",  "FFD54F",  "FFC107", "FFA000", "FF6F00",  // y
            "80DEEA", "26C6DA", "00ACC1", "006064", // b
            "F0F4C3",  "DCE775", "CDDC39", "AFB42B", "827717", // l green
            "C5E1A5", "9CCC65", "7CB342", "33691E",
    };


    public ColorAdapter(Context mContext, int wItemColor, int hItemColor, OnItemColor onItemColor) {
        this.mContext = mContext;
        this.wItemColor = wItemColor;
        this.hItemColor = hItemColor;
        this.onItemColor=onItemColor;
        listColor= colorTextArray;
    }

    @Override
    public int getCount() {
        return listColor.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so each row's click
        // listener stays bound to the position it was built for.
        View view=View.inflate(mContext, R.layout.row_color,null);

        View bgColor = view.findViewById(R.id.bgColor);
        bgColor.getLayoutParams().width = wItemColor;
        bgColor.getLayoutParams().height = hItemColor;

        ImageView btnCustomColor = (ImageView) view.findViewById(R.id.btnCustomColor);
        btnCustomColor.setVisibility(View.GONE);
        btnCustomColor.getLayoutParams().width = wItemColor;
        btnCustomColor.getLayoutParams().height = hItemColor;

        // The custom button starts hidden and is shown only on the last position, the same test
        // the click handler uses to choose the custom callback.
        if (position == listColor.length - 1) btnCustomColor.setVisibility(View.VISIBLE);

        // For instance "F5F5F5" becomes "#F5F5F5", which parseColor turns into a fully opaque
        // color int.
        final int color = Color.parseColor("#"+listColor[position]);
        bgColor.setBackgroundColor(color);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemColor != null) {
                    if (position != listColor.length - 1) {
                        onItemColor.OnItemColorClick(color);
                    } else {
                        onItemColor.OnItemColorCustomClick();
                    }
                }
            }
        });
        return view;
    }
}
