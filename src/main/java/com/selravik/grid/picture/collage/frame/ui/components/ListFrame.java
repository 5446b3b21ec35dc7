/*
 * Shows the frame picker panel: a horizontal RecyclerView of frame thumbnails for one PhotoFrames
 * category, with apply and cancel buttons. The constructor registers the activity as the
 * OnListFrame listener, finds the views and sets the list height to 12% of the screen, then
 * attaches a horizontal layout manager and the inner adapter. The adapter builds thumbnail and
 * full-image URLs from the category folder and the 1-based position. On a tap it passes the
 * full-image URL and a style number, looked up from the category's start/end ranges, to the
 * listener.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListFrame;
import com.selravik.grid.picture.collage.frame.ui.model.DefineFrameForFrame;
import com.selravik.grid.picture.collage.frame.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
    /**
     * The adapter reads this field from the outer instance at tap time, so a listener set after
     * construction is still used.
     */
    private OnListFrame onListFrame;
    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListFrame;
    private ImageView frameApply, frameCancel;
    private RecyclerView recyclerViewListFrame;
    /**
     * Height of the list as a percentage of the screen height.
     */
    private float PERCENT_HEIGHT_LIST_FRAME = 12;
    private int heightListFrame, widthFrameItem;
    private ProgressBar loadingListFrame;

    public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView, PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFrame(photoEditorActivity);
        findID(mainView);
        // Items run left to right in a horizontal list that is not reversed.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);
        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity, photoFrames);
        recyclerViewListFrame.setAdapter(listFrameAdapter);
    }

    public void findID(View mView) {
        layoutListFrame = (RelativeLayout) mView.findViewById(R.id.layoutListFrame);
        // An empty listener makes the panel clickable, so it swallows taps instead of letting them
        // reach the views beneath.
        layoutListFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        recyclerViewListFrame = (RecyclerView) mView.findViewById(R.id.horizontal_recycler_view);
        loadingListFrame = (ProgressBar) mView.findViewById(R.id.loadingListFrame);

        frameCancel = (ImageView) mView.findViewById(R.id.frameCancel);
        frameApply = (ImageView) mView.findViewById(R.id.frameApply);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);
        // Example: a screen height of 1920 gives (int) 230.4 = 230 px, which later becomes each
        // thumbnail's height as well.
        heightListFrame = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_FRAME);
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;

    }

    public void setVisibleLayout(final int visible) {
        // No work is queued if the visibility already matches, so the fade-in only plays on a real
        // change to VISIBLE.
        if (layoutListFrame.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {
                    layoutListFrame.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils
                            .loadAnimation(photoEditorActivity,
                                R.anim.fade_in);
                        layoutListFrame.startAnimation(mAnimation);
                    }
                }
            });

        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.frameCancel:
                frameCancel();
                break;
            case R.id.frameApply:
                frameCancel();
                break;


        }
    }

    /**
     * Closing hides the panel and brings back the editor's top toolbar.
     */
    private void frameCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);

    }

    /**
     * When the panel is visible, back closes it and returns true to consume the press; otherwise
     * it returns false for the caller to handle.
     */
    public boolean onBackPressed() {
        if (layoutListFrame.getVisibility() == View.VISIBLE) {
            frameCancel();
            return true;
        }
        return false;
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    public void setOnListFrame(OnListFrame onListFrame) {
        this.onListFrame = onListFrame;
    }

    /**
     * Adapter positions start at 0 and are shifted to 1-based frame numbers when URLs and style
     * lookups are built.
     */
    public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {
        private PhotoEditorActivity photoEditorActivity;
        private PhotoFrames photoFrames;
        /**
         * The folder name of the category, used as the first argument of both URL format strings.
         */
        private String mCategory;
        private List<DefineFrameForFrame> defineFrame;
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageThumbFrame;

            public MyViewHolder(View view) {
                super(view);
                imageThumbFrame = (ImageView) view.findViewById(R.id.image_thumb_frame);
            }
        }


        public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            mCategory = photoFrames.getNameFolder();
            this.defineFrame = photoFrames.getDefineFrame();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_frame, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The %d field is formatted with ASCII digits, whatever the default locale.
            String url = String.format(Locale.US, AppConst.ULR_PHOTO_FRAME_THUMB, mCategory, (position + 1));
            // When the image is ready, the thumbnail keeps the list height and takes a width that
            // preserves the bitmap's aspect ratio.
            ExtraUtils.displayImage(photoEditorActivity, holder.imageThumbFrame, url, new IOnResourceReady() {
                @Override
                public void OnResourceReady(Bitmap bitmap) {
                    int newHeight = heightListFrame;
                    // Multiplying before dividing keeps integer precision, for example 230 * 400 /
                    // 600 = 153 for a 400x600 bitmap.
                    int newWidth = (newHeight * bitmap.getWidth()) / bitmap.getHeight();
                    holder.imageThumbFrame.getLayoutParams().width = newWidth;
                    holder.imageThumbFrame.getLayoutParams().height = newHeight;
                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                    holder.imageThumbFrame.startAnimation(anim);
                }

                @Override
                public void onLoadFailed() {

                }
            });

            // The listener is set again on each bind, so a recycled view always reports the
            // position it was most recently bound to.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    // The full-frame URL is formatted in the same way as the thumbnail URL, from
                    // the category and the 1-based number.
                    String urlFrame = String.format(Locale.US, AppConst.ULR_PHOTO_FRAME_IMAGE, mCategory, (position + 1));
                    if (onListFrame != null) {
                        int indexGridStyle = getDefineStyle(position + 1);
                        onListFrame.OnItemFrameClick(urlFrame, indexGridStyle);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The number of items comes from the category's frame count, not from the size of the
            // range list.
            return photoFrames.getTotalFrame();
        }

        /**
         * Scans the ranges in order and returns the result of the first one whose start and end,
         * both inclusive, contain the 1-based position. If no range matches it returns 0. For
         * example, with ranges 1-5 giving 2 and 6-10 giving 3, position 7 returns 3.
         */
        public int getDefineStyle(int positionClick) {
            List<DefineFrameForFrame> listDefineFrames = photoFrames.getDefineFrame();
            int size = listDefineFrames.size();
            for (int i = 0; i < size; i++) {
                DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
                if (defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end) {
                    return defineFrameForFrame.result;
                }
            }
            return 0;
        }

    }
}
