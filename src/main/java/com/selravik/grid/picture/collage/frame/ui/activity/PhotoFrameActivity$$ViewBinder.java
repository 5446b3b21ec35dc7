/*
 * Binds the four view fields of PhotoFrameActivity from its layout and clears them again. bind
 * looks up each id on source, casts the view to the field's declared type and stores it on the
 * target; the quoted field name appears in the error when a view is missing or has the wrong type.
 * unbind nulls the same four fields, so the activity no longer references its views.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.custom.NonSwipeableViewPager;

public class PhotoFrameActivity$$ViewBinder<T extends com.selravik.grid.picture.collage.frame.ui.activity.PhotoFrameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadow'");
    // The shadow field is a plain View, so the found view is stored without a cast.
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.id.pager_frames, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager_frames, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.buttonBackHome = null;
    target.textTitle = null;
    target.viewShadow = null;
    target.mViewPager = null;
  }
}
