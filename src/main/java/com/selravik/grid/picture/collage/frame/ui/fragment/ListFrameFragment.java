/*
 * Shows the frames of one category in a grid and loads them only when the page becomes visible.
 * setUserVisibleHint asks the host activity, through the listener given to newInstance, for the
 * current PhotoFrames. It reloads the grid only when that category's folder name differs from the
 * one stored in mCurrentCategory. One adapter is created on the first load and then reused: each
 * later category replaces its data, and a recreated view attaches it again. onViewCreated fills
 * the ad layout, and a grid tap forwards the item with a position that starts at 1.
 */
package com.selravik.grid.picture.collage.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.selravik.grid.picture.collage.frame.ui.activity.ManagerAds;
import com.selravik.grid.picture.collage.frame.ui.adapter.ListPhotoFramesAdapter;
import com.selravik.grid.picture.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.Redirect;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;

public class ListFrameFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ListFrameFragment";

    @Bind(R.id.grid_photo_Frames)
    GridView mGridFrames;

    @Bind(R.id.layout_ads_photo_frames)
    LinearLayout mLayoutAdmob;

    /**
     * The adapter is kept beyond the view, so it survives both view recreation and category
     * changes.
     */
    private ListPhotoFramesAdapter mAdapter;

    private ICommunicateActivity mListener;
    /**
     * Holds the folder name of the category last loaded; an empty value means nothing has been
     * loaded yet.
     */
    private String mCurrentCategory = "";

    public ListFrameFragment() {
    }

    public static ListFrameFragment newInstance(ICommunicateActivity listener) {
        ListFrameFragment fragment = new ListFrameFragment();
        fragment.mListener = listener;
        return fragment;
    }

    /**
     * The bound grid is used here, so this must only run after onCreateView. A page rebuilt
     * through the empty constructor has no listener and stays empty, as FrameCategoryFragment does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.d(TAG, "FRAGMENT VISIBLE: " + isVisibleToUser);
        if (isVisibleToUser && mListener != null) {
            // get data from the host activity
            Object data = mListener.getDataFromActivity();
            if (null != data && data instanceof PhotoFrames) {
                PhotoFrames photoFrame = (PhotoFrames) data;
                String newFolder = photoFrame.getNameFolder();
                // For example, the first visit with folder "a" loads it, a later visit with "a"
                // does nothing, and a switch to "b" reloads. A null folder name counts as empty,
                // so the next visible call loads again.
                if (!TextUtils.isEmpty(mCurrentCategory)) {// has some data before, check if list will change then refresh
                    if (!mCurrentCategory.equals(newFolder)) {// change
                        mCurrentCategory = newFolder;
                        fillGridFrames(photoFrame);
                    }
                } else {// no data -> do refresh
                    mCurrentCategory = newFolder;
                    fillGridFrames(photoFrame);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_frames, container, false);
        ButterKnife.bind(this, rootView);
        mGridFrames.setOnItemClickListener(this);
        mGridFrames.setNumColumns(AppConst.COLUMNS_GRID_FRAME);
        // A view made again by the pager shows the category already loaded.
        if (mAdapter != null) {
            mGridFrames.setAdapter(mAdapter);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A native ad is requested each time the view is created, from AdMob or Facebook as
        // ManagerAds decides.
        if (ManagerAds.getInstance(getActivity()).isAdmob()) {
            CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(getActivity(), "ca-app-pub-0000000000000000/0000000000", new AdSize(AdSize.FULL_WIDTH, 100), mLayoutAdmob);
        } else {
            FacebookAds.getInstance().addNewNativeAdForLayoutAds(getActivity(), "", NativeAdView.Type.HEIGHT_100, mLayoutAdmob);
        }
    }

    private void fillGridFrames(PhotoFrames data) {
        if (data != null) {
            if (mAdapter == null) {
                // On the first load the adapter is created, given its data and attached to the
                // grid.
                mAdapter = new ListPhotoFramesAdapter(getActivity());
                mAdapter.setData(data);
                mGridFrames.setAdapter(mAdapter);
            } else {
                // The grid scrolls back to the top before the data is replaced, so the new
                // category starts at its first item.
                mGridFrames.smoothScrollToPosition(0);
                mAdapter.setData(data);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ListPhotoFramesAdapter adapter = (ListPhotoFramesAdapter) adapterView.getAdapter();
        if (mListener != null) {
            // The position is shifted by one, so the first grid item is reported as 1, while the
            // other fragments pass 0-based positions.
            mListener.onPassDataToActivity(Redirect.PHOTO_FRAME_ITEM_CLICK, adapter.getItem(position), position + 1);
        }

    }
}
