/*
 * Binds PhotoGalleryActivity's ad container, title, back button and photo grid from the layout,
 * and routes the back button's clicks to the activity's onClick. Each view is looked up by id on
 * source and cast to its field's type; the quoted name appears in the error when the view is
 * missing. unbind nulls the four fields, so the activity stops referencing its views.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selravik.grid.picture.collage.frame.R;

public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAds'");
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    // The debouncing listener drops a second click posted before the first has been handled, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_gallery_photo, "field 'gridPhoto'");
    target.gridPhoto = finder.castView(view, R.id.grid_gallery_photo, "field 'gridPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.mLayoutAds = null;
    target.textTitle = null;
    target.buttonBackHome = null;
    target.gridPhoto = null;
  }
}
