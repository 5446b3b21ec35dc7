/*
 * Shows one sticker set in a grid on a chosen background and passes taps to the host activity.
 * newInstance stores the ListSticker and a background color resource, while the empty constructor
 * falls back to the common sticker background. onAttach requires the host context to implement
 * OnStickerClickListener. onCreateView then inflates the layout, applies the background, binds the
 * views and builds the adapter.
 */
package com.selravik.grid.picture.collage.frame.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.adapter.StickerPhotoAdapter;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnStickerClickListener;
import com.selravik.grid.picture.collage.frame.ui.model.ListSticker;

public class ListStickerFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListStickerFragment";

    @Bind(R.id.grid_sticker)
    GridView mGridStickers;

    @Bind(R.id.layoutAdmob)
    LinearLayout mLayoutAdmob;

    private OnStickerClickListener mListener;
    private ListSticker mListSticker;
    private View mRootView;
    /**
     * Holds a color resource id, applied through setBackgroundResource, not a packed color value.
     */
    private int mBkgColor;


    public ListStickerFragment() {
        mBkgColor = R.color.bg_sticker_common;
    }

    public static ListStickerFragment newInstance(ListSticker content, int bkgColor) {
        ListStickerFragment fragment = new ListStickerFragment();
        fragment.mListSticker = content;
        fragment.mBkgColor = bkgColor;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, attaching stops with a RuntimeException.
        // Once attached, mListener therefore points at the host.
        try {
            mListener = (OnStickerClickListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Host activity must be implement OnStickerClickListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_list_sticker, container, false);
        mRootView.setBackgroundResource(mBkgColor);
        ButterKnife.bind(this, mRootView);
        mGridStickers.setOnItemClickListener(this);
        mGridStickers.setNumColumns(AppConst.COLUMNS_GRID_STICKER);
        // The adapter is rebuilt from mListSticker on every view creation. A null mListSticker
        // leaves the grid without an adapter.
        fillGridStickers();
        return mRootView;
    }


    private void fillGridStickers() {
        if (mListSticker != null) {
            mGridStickers.setAdapter(new StickerPhotoAdapter(getActivity(), mListSticker));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item and its 0-based position go to the host unchanged.
        StickerPhotoAdapter adapter = (StickerPhotoAdapter) adapterView.getAdapter();
        if (mListener != null) {
            mListener.onStickerClick(adapter.getItem(position), position);
        }
    }

}
