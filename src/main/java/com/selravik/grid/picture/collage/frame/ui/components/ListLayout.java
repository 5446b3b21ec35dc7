/*
 * Shows a horizontal strip of layout thumbnails for one grid style and reports the picked one to
 * the editor. The constructor registers the activity as the OnListLayout listener and calls
 * findID, which binds views, sizes the strip from screen height and starts loadLayout. loadLayout
 * builds one item per asset file of the style folder, displayLayouts fills each thumbnail through
 * Glide, and setOnClickLayout moves the pink tint and calls OnItemLayoutClick with the 1-based
 * item number. itemLayoutSelected is the one piece of selection state shared by loading, clicks
 * and setVisibleLayout.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListLayout implements OnCustomClickListener {

    private PhotoEditorActivity photoEditorActivity;

    private RelativeLayout layoutListLayout;
    private LinearLayout listLayout;
    private ImageView layoutCancel, layoutApply;
    private ProgressBar loadingListLayout;

    private int heightListLayout;
    private int heightLayoutItem;
    private int widthLayoutItem;

    /**
     * Item that carries the selected tint; loadLayout presets it to the first item built, so it is
     * non-null once loading has run and at least one asset exists.
     */
    private RelativeLayout itemLayoutSelected = null;
    /**
     * Strip height as a percentage of ConfigScreen.SCREENHEIGHT; read only in findID.
     */
    private float PERCENT_HEIGHT_LIST_LAYOUT = 12;
    private OnListLayout onListLayout;

    /**
     * Picks the asset folder, AppConst.ASSET_FOLDER_LAYOUT_NAME followed by this number, both for
     * counting and for loading thumbnails.
     */
    private int indexGridStyle = -1;

    /**
     * Tint for items that are not selected; applied when a thumbnail first loads and when
     * selection moves away from an item.
     */
    private int colorItemLayout = Color.parseColor("#8a8686");
    private int colorItemLayoutSelect = Color.parseColor("#f9487a");

    public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        // The activity itself is the listener, so item clicks go straight back to it; it is set
        // before findID starts loading.
        setOnListLayout(photoEditorActivity);
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListLayout = (RelativeLayout) mView.findViewById(R.id.layoutListLayout);
        // Consume clicks so they don't reach views underneath
        layoutListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listLayout = (LinearLayout) mView.findViewById(R.id.listLayout);

        loadingListLayout = (ProgressBar) mView.findViewById(R.id.loadingListLayout);

        layoutCancel = (ImageView) mView.findViewById(R.id.layoutCancel);
        layoutApply = (ImageView) mView.findViewById(R.id.layoutApply);

        // Both buttons are handled in OnCustomClick below rather than by View click listeners.
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        // Worked example: SCREENHEIGHT 1920 gives 19.2 * 12 = 230 px for the strip, and 70% of
        // that, 161 px, for each square item.
        heightListLayout = (int) ((ConfigScreen.SCREENHEIGHT / 100f) * PERCENT_HEIGHT_LIST_LAYOUT);
        listLayout.getLayoutParams().height = heightListLayout;

        heightLayoutItem = (int) ((heightListLayout / 100f) * 70);
        widthLayoutItem = heightLayoutItem;

        // Loading starts last so the sizes above are set before any thumbnail is scaled.
        loadLayout();
    }

    private void loadLayout() {

        // The item row is built in onDoBackGround and attached in onCompleted, so mLinearLayout
        // must be filled before onCompleted reads it.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {
            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {

                // Zero when the folder can't be listed, which leaves the row empty.
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);

                for (int i = 0; i < totalLayouts; i++) {

                    final RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_list_layout, null);

                    // Only the first item becomes the preset selection; it keeps the grey tint
                    // until setVisibleLayout re-tints it.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }

                    final int index = i;
                    // Item numbers are 1-based to match the asset file names: loop index 0 loads
                    // file 1.
                    setOnClickLayout(mRelativeLayout, index + 1);

                    mLinearLayout.addView(mRelativeLayout);

                    displayLayouts(mRelativeLayout, index + 1);

                }

            }

            @Override
            public void onCompleted() {

                // Hides the spinner and fades in the filled row.
                loadingListLayout.setVisibility(View.GONE);

                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);

                listLayout.addView(mLinearLayout);

                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                listLayout.startAnimation(mAnimation);

            }
        });

    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {

        UtilLib.getInstance().handlerDoWork(new IHandler() {

            @Override
            public void doWork() {

                final ImageView imageLayout = (ImageView) mRelativeLayout.findViewById(R.id.imageLayout);

                // Example: style 2, item 3 gives ASSETS + "/" + folder name + "2/3" +
                // FORMAT_LAYOUT.
                String path = AppConst.ASSETS + "/" + AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle + "/" + index + AppConst.FORMAT_LAYOUT;
                Log.e("TAG", "displayLayouts path = " + path);
                // Loads at original size, then scales by hand in onResourceReady so each thumbnail
                // is exactly heightLayoutItem square.
                Glide.with(photoEditorActivity).load(Uri.parse(path)).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {

                        Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap, heightLayoutItem, heightLayoutItem);

                        imageLayout.getLayoutParams().width = widthLayoutItem;
                        imageLayout.getLayoutParams().height = heightLayoutItem;

                        imageLayout.setImageBitmap(resizedBitmap);

                        // A new thumbnail always starts with the normal tint, even on the preset
                        // selected item.
                        setColorForItemSelect(imageLayout, colorItemLayout);

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                    }
                });

            }
        });

    }

    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only a click on an item other than the current selection changes anything; the
                // preset first item therefore sends no callback until another item has been
                // picked.
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        if (itemLayoutSelected != mRelativeLayout) {
                            // Reached only when loading found no item to preset, so there is no
                            // old tint to clear.
                            if (itemLayoutSelected == null) {

                                itemLayoutSelected = mRelativeLayout;

                                ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }

                            } else if (itemLayoutSelected != mRelativeLayout) {

                                // Clears the old item's tint before the field moves, then tints
                                // the new one.
                                ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout, colorItemLayout);

                                itemLayoutSelected = mRelativeLayout;

                                ImageView imageLayout2 = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                                setColorForItemSelect(imageLayout2, colorItemLayoutSelect);

                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }

                            }
                        }
                    }
                });

            }
        });
    }

    private void setColorForItemSelect(ImageView imageLayout, int color) {
        // Null until Glide has delivered the bitmap, in which case the call does nothing. SRC_ATOP
        // paints the color over the drawable's opaque pixels only, keeping its shape.
        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
            myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(myIcon);
        }
    }

    private int getTotalLayouts() {
        int total = 0;

        try {
            // Counts the entries in the style's asset folder; each entry is taken as one layout
            // thumbnail.
            total = photoEditorActivity.getAssets().list(AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle).length;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return total;
    }

    /**
     * Does nothing when the strip is already in the requested state. Each change re-tints the
     * current selection pink, if there is one yet, and the fade-in runs only for VISIBLE.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListLayout.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    if (itemLayoutSelected != null) {
                        ImageView imageLayout = (ImageView) itemLayoutSelected.findViewById(R.id.imageLayout);
                        setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                    }

                    layoutListLayout.setVisibility(visible);

                    if (visible == View.VISIBLE) {

                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);

                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {

        // Apply and cancel both end in layoutCancel: the strip hides and the top toolbar returns.
        // The chosen layout was already reported when its item was clicked.
        switch (v.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;
            default:
                break;
        }

    }

    private void layoutCancel() {
        // Hides this strip and brings back the top editor bar.
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when the back press was used to close a visible strip, false to let the caller
     * handle it.
     */
    public boolean onBackPressed() {
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            return true;
        }
        return false;
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }

}
