/*
 * Shows frame categories in a ListView and reports a tapped category to the host through
 * ICommunicateActivity. newInstance supplies both the data and the listener. onCreateView binds
 * the views and registers the click handler. onViewCreated then either fills the list or, when
 * there are no categories, hides the list and puts a native ad into the empty layout, choosing
 * AdMob or Facebook through ManagerAds. A tap reads the item from the adapter and forwards it
 * under FRAME_CATEGORY_CLICK.
 */
package com.selravik.grid.picture.collage.frame.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.ManagerAds;
import com.selravik.grid.picture.collage.frame.ui.adapter.FrameCategoryAdapter;
import com.selravik.grid.picture.collage.frame.ui.interfaces.ICommunicateActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.Redirect;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdSize;

import dg.admob.CustomNativeExpressAdView;
import dg.facebook.FacebookAds;

import java.util.List;

public class FrameCategoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.list_frame_category)
    ListView mListCate;

    @Bind(R.id.layout_ads_category_empty)
    LinearLayout layoutAds;

    /**
     * Only newInstance sets these two fields, and they are not stored in the arguments. A fragment
     * built through the empty constructor therefore has both null and shows the ad layout instead
     * of a list.
     */
    private ICommunicateActivity mListener;
    private List<PhotoFrames> arrData;

    public FrameCategoryFragment() {

    }

    public static FrameCategoryFragment newInstance(List<PhotoFrames> categories, ICommunicateActivity listener) {
        FrameCategoryFragment fragment = new FrameCategoryFragment();
        fragment.arrData = categories;
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_frame_category, container, false);
        ButterKnife.bind(this, root);
        // The listener can only be registered after bind, because mListCate stays null until
        // ButterKnife fills it.
        mListCate.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list and an empty list take the same path. With zero categories the ListView is
        // hidden and layoutAds becomes visible, so the ad fills the space.
        if (arrData != null && arrData.size() > 0) {
            layoutAds.setVisibility(View.GONE);
            fillListCategory();
        } else {
            mListCate.setVisibility(View.GONE);
            layoutAds.setVisibility(View.VISIBLE);
            if (ManagerAds.getInstance(getActivity()).isAdmob()) {
                CustomNativeExpressAdView.addNativeExpressAdViewForLayoutAds(getActivity(), "ca-app-pub-0000000000000000/0000000000", new AdSize(AdSize.FULL_WIDTH, 100), layoutAds);
            } else {
                FacebookAds.getInstance().addNewNativeAdForLayoutAds(getActivity(), "", NativeAdView.Type.HEIGHT_100, layoutAds);
            }
        }
    }

    private void fillListCategory() {
        mListCate.setAdapter(new FrameCategoryAdapter(getActivity(), arrData));
        mListCate.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        FrameCategoryAdapter adapter = (FrameCategoryAdapter) adapterView.getAdapter();
        // Nothing is sent when the item or the listener is null. The position is passed on
        // unchanged and counts from 0, whereas ListFrameFragment adds 1.
        PhotoFrames item = adapter.getItem(position);
        if (item != null && mListener != null) {
            mListener.onPassDataToActivity(Redirect.FRAME_CATEGORY_CLICK, item, position);
        }
    }
}
