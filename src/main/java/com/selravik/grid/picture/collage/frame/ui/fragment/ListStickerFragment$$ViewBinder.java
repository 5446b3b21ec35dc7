/*
 * ButterKnife uses this binder to fill ListStickerFragment's sticker grid and ad layout fields
 * from the inflated view. bind looks each id up as a required view and casts it to the field's
 * type. unbind sets both fields back to null, so the fragment stops holding views once its layout
 * is gone.
 */
package com.selravik.grid.picture.collage.frame.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.R;

public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name labels the failure.
    view = (View) finder.findRequiredView(source, R.id.grid_sticker, "field 'mGridStickers'");
    target.mGridStickers = (GridView) finder.castView(view, R.id.grid_sticker, "field 'mGridStickers'");
    view = (View) finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = (LinearLayout) finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAdmob'");
  }

  @Override
  public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
