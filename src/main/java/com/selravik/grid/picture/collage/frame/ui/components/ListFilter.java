/*
 * Builds and drives the editor's filter panel: a horizontal row of thumbnails, one per asset in
 * the filter folder, plus an "original" tile, an opacity seek bar and apply/cancel buttons. findID
 * sizes the views and starts loadFilter, which builds the whole row inside one callback and
 * attaches it to the visible strip only when loading completes. Each thumbnail is loaded by Glide
 * and sized to the item dimensions worked out in findID. Tapping a tile moves the check mark and
 * reports its 1-based index to the OnListFilter listener, while the seek bar forwards opacity to
 * the RectangleFilter. That RectangleFilter has to be set through setRectangleFilter before the
 * panel is shown or its buttons are used. Apply remembers the checked tile so that a later cancel
 * or back press can restore it.
 */
package com.selravik.grid.picture.collage.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.grid.picture.collage.frame.AppConst;
import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.PhotoEditorActivity;
import com.selravik.grid.picture.collage.frame.ui.interfaces.OnListFilter;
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

public class ListFilter implements SeekBar.OnSeekBarChangeListener,
		OnCustomClickListener {

	/**
	 * Receives the 1-based filter index on each new tile selection; the constructor sets it to the
	 * activity.
	 */
	private OnListFilter onListFilter;
	private RelativeLayout layoutListFilter;

	private LinearLayout listFilter;
	private RectangleFilter rectangleFilter;

	private SeekBar seekBarAlphaFilter;
	private RelativeLayout filterOriginal;
	private ImageView bgOriginFilter;
	private ImageView filterApply, filterCancel;
	private TextView txtAlphaFilter, txtTitleAlphaFilter;

	/**
	 * itemFilterSelected is the tile whose check icon is showing, or null when none is (or
	 * "original" was chosen); itemFilterSelectedTmp is the tile that was checked at the last
	 * apply, which filterCancel puts back.
	 */
	private RelativeLayout itemFilterSelected = null, itemFilterSelectedTmp = null;
	private LinearLayout layoutSeekBar;
	private ProgressBar loadingListFilter;
	private int heightLayoutItem, widthLayoutItem;
	/**
	 * Height of the filter strip as a percentage of the screen height.
	 */
	private float PERCENT_HEIGHT_LIST_FILTER = 12;
	private int heightListFilter;
	private PhotoEditorActivity photoEditorActivity;

	/**
	 * The activity must be stored before findID runs, because findID starts loadFilter, which
	 * inflates views with photoEditorActivity as the context.
	 */
	public ListFilter(PhotoEditorActivity photoEditorActivity, View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListFilter(photoEditorActivity);
		findID(mainView);
	}

	public void findID(View mView) {
		layoutListFilter = (RelativeLayout) mView
				.findViewById(R.id.layoutListFilter);
		// An empty listener makes the panel clickable, so it consumes taps instead of letting them
		// reach the views beneath.
		layoutListFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		layoutSeekBar = (LinearLayout) mView.findViewById(R.id.layoutSeekBar);
		txtAlphaFilter = (TextView) mView.findViewById(R.id.txtAlphaFilter);
		txtTitleAlphaFilter = (TextView) mView
				.findViewById(R.id.txtTitleAlphaFilter);

		listFilter = (LinearLayout) mView.findViewById(R.id.listFilter);

		loadingListFilter = (ProgressBar) mView
				.findViewById(R.id.loadingListFilter);
		filterCancel = (ImageView) mView.findViewById(R.id.filterCancel);
		filterApply = (ImageView) mView.findViewById(R.id.filterApply);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);
		filterOriginal = (RelativeLayout) mView
				.findViewById(R.id.filterOriginal);
		bgOriginFilter = (ImageView) filterOriginal
				.findViewById(R.id.bgOriginFilter);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);

		seekBarAlphaFilter = (SeekBar) mView
				.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this);
		// Example: a screen height of 1920 gives 1920 / 100 * 12 = 230.4, truncated to 230 px.
		heightListFilter = (int) (ConfigScreen.SCREENHEIGHT / 100.0F * PERCENT_HEIGHT_LIST_FILTER);
		listFilter.getLayoutParams().height = heightListFilter;
		heightLayoutItem = heightListFilter;
		// Each tile is 80% as wide as it is high, so 230 px high gives (230 / 10) * 8 = 184 px
		// wide.
		widthLayoutItem = (int) ((heightListFilter / 10.0F) * 8.0F);
		filterOriginal.getLayoutParams().width = widthLayoutItem;
		filterOriginal.getLayoutParams().height = heightLayoutItem;
		loadFilter();
	}

	private void loadFilter() {

		UtilLib.getInstance().doBackGround(new IDoBackGround() {
			// Shared by both callbacks: it is filled in onDoBackGround and read in onCompleted, so
			// onCompleted relies on onDoBackGround having run first.
			LinearLayout mLinearLayout;

			@Override
			public void onDoBackGround(boolean isCancelled) {
				// This is 0 if the folder cannot be listed, and then an empty row is attached.
				int totalFilters = getTotalFilter();
				mLinearLayout = (LinearLayout) View.inflate(
						photoEditorActivity,
						R.layout.layout_linearlayout, null);
				for (int i = 0; i < totalFilters; i++) {
					RelativeLayout mRelativeLayout = (RelativeLayout) View
							.inflate(photoEditorActivity,
									R.layout.item_filter_mainactivity, null);
					// Tiles are numbered from 1, so loop index 0 becomes filter 1, both for the
					// click callback and for the asset name.
					setOnClickFilter(mRelativeLayout, i + 1);
					mLinearLayout.addView(mRelativeLayout);
					displayFilter(mRelativeLayout, i + 1);

				}

			}

			@Override
			public void onCompleted() {
				// The spinner is removed and the finished row fades in as one block.
				loadingListFilter.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(
						photoEditorActivity, R.anim.fade_out);
				loadingListFilter.startAnimation(mAnimation);
				listFilter.addView(mLinearLayout);
				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
						R.anim.fade_in);
				listFilter.startAnimation(mAnimation);

			}
		});

	}

	private void displayFilter(RelativeLayout mRelativeLayout, int index) {

		UtilLib.getInstance().handlerDoWork(new IHandler() {

			@Override
			public void doWork() {

				final ImageView image_frame = (ImageView) mRelativeLayout
						.findViewById(R.id.image_frame);
				final ImageView image_selected = (ImageView) mRelativeLayout
						.findViewById(R.id.image_selected);
				ImageView image_icon_check = (ImageView) mRelativeLayout
						.findViewById(R.id.image_icon_check);
				// For index 3 the URI is ASSETS + "/" + the folder name + "/filter3" +
				// FORMAT_FILTER. Asset files must therefore be named consecutively from 1 up to
				// the number of entries that getTotalFilter counted.
				Glide.with(photoEditorActivity)
						.load(Uri.parse(AppConst.ASSETS + "/" + AppConst.ASSET_FOLDER_FILTER_NAME + "/filter"
								+ index + AppConst.FORMAT_FILTER))
						.asBitmap()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL,
								Target.SIZE_ORIGINAL) {
							@Override
							public void onResourceReady(
									Bitmap bitmap,
									GlideAnimation anim) {
								// The bitmap is scaled to a heightLayoutItem square, while the
								// image view below is given the narrower widthLayoutItem by
								// heightLayoutItem box.
								Bitmap resizedBitmap = UtilLib
										.getInstance()
										.getResizedBitmap(
												bitmap,
												heightLayoutItem,
												heightLayoutItem);
								image_frame.getLayoutParams().width = widthLayoutItem;
								image_frame.getLayoutParams().height = heightLayoutItem;
								image_frame.setImageBitmap(resizedBitmap);
								image_selected.getLayoutParams().width = widthLayoutItem;
								image_selected.getLayoutParams().height = heightLayoutItem;
								mRelativeLayout.getLayoutParams().width = widthLayoutItem;
								mRelativeLayout.getLayoutParams().height = heightLayoutItem;
								// The check icon is a square whose side is 25% of the tile width,
								// for example 184 / 100 * 25 = 46 px.
								int pWHIconCheck = (int) ((widthLayoutItem / 100f) * 25);
								image_icon_check.getLayoutParams().width = pWHIconCheck;
								image_icon_check.getLayoutParams().height = pWHIconCheck;
								// Every tile starts without a check; only a tap shows it.
								image_icon_check
										.setVisibility(View.GONE);
							}

							@Override
							public void onLoadFailed(Exception e,
									Drawable errorDrawable) {
								super.onLoadFailed(e, errorDrawable);
							}
						});

			}
		});

	}

	private void setOnClickFilter(final RelativeLayout mRelativeLayout,
			final int index) {
		mRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				UtilLib.getInstance().handlerDoWork(new IHandler() {

					@Override
					public void doWork() {

						ImageView image_icon_check;
						// First selection: the tapped tile is checked and the listener is
						// notified.
						if (itemFilterSelected == null) {
							itemFilterSelected = mRelativeLayout;
							image_icon_check = (ImageView) itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);

							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}

						} else if (itemFilterSelected != mRelativeLayout) {
							// Tapping a different tile moves the check from the old tile to the
							// new one and notifies the listener. Tapping the tile that is already
							// checked matches neither branch, so nothing changes and no callback
							// fires.
							image_icon_check = (ImageView) itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.GONE);
							itemFilterSelected = mRelativeLayout;
							image_icon_check = (ImageView) itemFilterSelected
									.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null) {
								onListFilter.OnItemFilterClick(index);
							}
						}
					}
				});

			}
		});

	}

	/**
	 * This reveals the seek bar only once: after the flag is set, later calls do nothing, even if
	 * other code has hidden the bar again.
	 */
	public void showLayoutSeekBar() {
		if (layoutSeekBar.getVisibility() == View.INVISIBLE
				&& isShowLayoutSeekbar == false) {
			layoutSeekBar.setVisibility(View.VISIBLE);
			isShowLayoutSeekbar = true;
		}
	}

	/**
	 * Set by showLayoutSeekBar; nothing in this class resets it.
	 */
	boolean isShowLayoutSeekbar = false;

	/**
	 * Counts the entries in the filter asset folder. If listing fails, the IOException is printed
	 * and 0 is returned, which leaves the row empty.
	 */
	private int getTotalFilter() {
		int count = 0;
		try {
			count = photoEditorActivity.getAssets().list(
					AppConst.ASSET_FOLDER_FILTER_NAME).length;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return count;
	}

	public void setVisibleLayout(final int visible) {
		// When the panel already has the requested visibility, no work is queued, so the fade-in
		// is not replayed.
		if (layoutListFilter.getVisibility() != visible) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {

				@Override
				public void doWork() {
					layoutListFilter.setVisibility(visible);
					if (visible == View.VISIBLE) {
						Animation mAnimation = AnimationUtils
								.loadAnimation(photoEditorActivity,
										R.anim.fade_in);
						layoutListFilter.startAnimation(mAnimation);
						// This pushes the filter's current alpha back into it and moves the seek
						// bar to match. If the progress value changes, onProgressChanged also
						// fires and updates the label.
						if (rectangleFilter != null) {
							rectangleFilter
									.setAlphaCurrent(rectangleFilter
											.getAlphaCurrent());
							seekBarAlphaFilter.setProgress(rectangleFilter
									.getAlphaCurrent());
						}
						// The seek bar is shown only while the rectangle filter holds a current
						// photo.
						if (rectangleFilter.getPhotoCurrent() != null) {
							layoutSeekBar.setVisibility(View.VISIBLE);
						} else {
							layoutSeekBar.setVisibility(View.INVISIBLE);
						}

					}
				}
			});

		}
	}

	public void setOnListFilter(OnListFilter onListFilter) {
		this.onListFilter = onListFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	/**
	 * Syncs the seek bar and its "NN %" label with the filter's alpha and reveals the bar if it is
	 * invisible. The guard only skips this before findID has assigned the seek bar.
	 */
	public void updateProgress() {
		if (seekBarAlphaFilter != null) {
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");
			if (layoutSeekBar.getVisibility() == View.INVISIBLE) {
				layoutSeekBar.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The value is forwarded whether or not the user made the change, so a call to setProgress
		// from code also updates the filter.
		if (rectangleFilter != null) {
			rectangleFilter.updateAlpha(progress);
			txtAlphaFilter.setText(progress + " %");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		switch (v.getId()) {
		// The "original" tile clears the check and the selection, hides the seek bar and asks the
		// filter to revert to the unfiltered photo.
		case R.id.filterOriginal:
			ImageView image_icon_check;
			if (itemFilterSelected != null) {
				image_icon_check = (ImageView) itemFilterSelected
						.findViewById(R.id.image_icon_check);
				image_icon_check.setVisibility(View.GONE);
			}
			itemFilterSelected = null;
			layoutSeekBar.setVisibility(View.INVISIBLE);
			rectangleFilter.filterOriginal();
			break;
		case R.id.filterCancel:
			filterCancel();
			break;
		case R.id.filterApply:

			// Remembers the applied tile so that a later cancel restores this check mark rather
			// than whichever tile was tapped afterwards.
			itemFilterSelectedTmp = itemFilterSelected;
			setVisibleLayout(View.GONE);
			rectangleFilter.filterApply();
			photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(
					View.VISIBLE);
			break;

		}

	}

	/**
	 * Restores the check to the tile saved at the last apply, or to no tile if none was saved,
	 * then reverts the filter, hides the panel and shows the editor's top toolbar again.
	 */
	private void filterCancel() {
		ImageView image_icon_check = null;
		if (itemFilterSelected != null) {
			image_icon_check = (ImageView) itemFilterSelected
					.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.GONE);
		}

		itemFilterSelected = itemFilterSelectedTmp;
		if (itemFilterSelectedTmp != null) {
			image_icon_check = (ImageView) itemFilterSelected
					.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.VISIBLE);
		}

		rectangleFilter.filterCancel();
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(
				View.VISIBLE);

	}

	/**
	 * Sets the thumbnail on the "original" tile. A bitmap wider than widthLayoutItem is resized to
	 * that width, with its height scaled in proportion; narrower bitmaps are used as they are.
	 */
	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {

		UtilLib.getInstance().handlerDoWork(new IHandler() {
			Bitmap newBitmap = bitmap;

			@Override
			public void doWork() {
				if (bitmap.getWidth() > widthLayoutItem) {
					// Multiplying before dividing keeps the integer result accurate, for example
					// 184 * 800 / 1000 = 147 for a 1000x800 bitmap.
					int heightTmp = (widthLayoutItem * bitmap.getHeight() / bitmap
							.getWidth());
					newBitmap = UtilLib
							.getInstance()
							.getResizedBitmap(bitmap, heightTmp, widthLayoutItem);
				}
				bgOriginFilter.setImageBitmap(newBitmap);
			}
		});

	}

	/**
	 * When the panel is visible, back acts as cancel and returns true to consume the press;
	 * otherwise it returns false so the caller can handle it.
	 */
	public boolean onBackPressed() {
		if (layoutListFilter.getVisibility() == View.VISIBLE) {
			filterCancel();
			return true;
		}
		return false;
	}


}
