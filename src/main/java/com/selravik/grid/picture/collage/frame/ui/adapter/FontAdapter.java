/*
 * Lists each file under the "fonts" asset folder and shows it as a row rendered in its own
 * typeface. Tapping a row applies that typeface to the EditText passed in. Typefaces are created
 * lazily and cached by position, so each font file is read at most once.
 */
package com.selravik.grid.picture.collage.frame.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.selravik.grid.picture.collage.frame.R;

import java.io.IOException;

public class FontAdapter extends BaseAdapter {

    private Context mContext;
    private EditText mEditText;
    private String[] mList;
    private Typeface[] listTypeface;

    public FontAdapter(Context mContext, EditText mEditText) {
        this.mContext = mContext;
        this.mEditText = mEditText;
        try {
            mList = mContext.getAssets().list("fonts");
            // Cache slots start null and are filled in getView the first time each position is
            // shown.
            listTypeface = new Typeface[mList.length];
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mList.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        View rowView = View.inflate(mContext, R.layout.row_typeface, null);

        // Later calls for the same position reuse the cached Typeface instead of reading the asset
        // again.
        if (listTypeface[position] == null) {
            String pathFont = "fonts/" + mList[position];
            listTypeface[position] = Typeface.createFromAsset(mContext.getAssets(), pathFont);
        }

        // The name is styled and the row made clickable only when a typeface is present; otherwise
        // the row is returned plain.
        if (listTypeface[position] != null) {

            TextView txt_name = (TextView) rowView.findViewById(R.id.txt_name);
            txt_name.setTypeface(listTypeface[position]);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setTypeface(listTypeface[position]);
                }
            });
        }
        return rowView;
    }
}
