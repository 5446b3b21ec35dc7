/*
 * ButterKnife uses this binder to fill FrameCategoryFragment's two annotated view fields from an
 * inflated layout. bind looks each id up as a required view and casts it to the field's type.
 * unbind sets both fields back to null, so the fragment stops holding views after its layout is
 * gone.
 */
package com.selravik.grid.picture.collage.frame.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.R;

public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // identifies the failing binding in its message.
    view = (View) finder.findRequiredView(source, R.id.layout_ads_category_empty, "field 'layoutAds'");
    target.layoutAds = (LinearLayout) finder.castView(view, R.id.layout_ads_category_empty, "field 'layoutAds'");
    view = (View) finder.findRequiredView(source, R.id.list_frame_category, "field 'mListCate'");
    target.mListCate = (ListView) finder.castView(view, R.id.list_frame_category, "field 'mListCate'");
  }

  @Override
  public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}
