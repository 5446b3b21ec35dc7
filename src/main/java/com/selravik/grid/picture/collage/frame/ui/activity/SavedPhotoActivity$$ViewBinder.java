/*
 * Binds SavedPhotoActivity's view fields to the views of the inflated layout, and clears them
 * again on unbind. bind looks up each view by its resource id under the given source through the
 * finder, casts it to the field's type and stores it on the target. unbind sets the same eleven
 * fields back to null. Call bind only after the layout has been set, and call unbind when the
 * target's views are no longer valid.
 */
package com.selravik.grid.picture.collage.frame.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selravik.grid.picture.collage.frame.R;

public class SavedPhotoActivity$$ViewBinder<T extends SavedPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not found under
    // source, so the layout must contain every id listed here.
    view = finder.findRequiredView(source, R.id.text_action_bar_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_action_bar_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_save_path, "field 'textPhotoPath'");
    target.textPhotoPath = finder.castView(view, R.id.text_save_path, "field 'textPhotoPath'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.id.image_back, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.id.image_right_ads, "field 'buttonTopAds'");
    target.buttonTopAds = finder.castView(view, R.id.image_right_ads, "field 'buttonTopAds'");
    view = finder.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadowTop'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.viewShadowTop = view;
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    view = finder.findRequiredView(source, R.id.image_rate_app, "field 'mImageRateApp'");
    target.mImageRateApp = finder.castView(view, R.id.image_rate_app, "field 'mImageRateApp'");
    view = finder.findRequiredView(source, R.id.image_photo_saved, "field 'imagePhotoSaved'");
    target.imagePhotoSaved = finder.castView(view, R.id.image_photo_saved, "field 'imagePhotoSaved'");
    view = finder.findRequiredView(source, R.id.linear_root_footer, "field 'rootFooter'");
    target.rootFooter = finder.castView(view, R.id.linear_root_footer, "field 'rootFooter'");
    view = finder.findRequiredView(source, R.id.layoutAds, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAds, "field 'mLayoutAds'");
  }

  @Override
  public void unbind(T target) {
    // The fields cleared here match, one for one, the fields set in bind, so a field added to bind
    // must also be cleared here.
    target.textTitle = null;
    target.textPhotoPath = null;
    target.buttonBackHome = null;
    target.buttonTopAds = null;
    target.viewShadowTop = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageRateApp = null;
    target.imagePhotoSaved = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}
