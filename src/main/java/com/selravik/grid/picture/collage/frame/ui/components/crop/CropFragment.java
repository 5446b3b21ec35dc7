/*
 * Shows one crop window over an image for CropActivity and hands the cropped bitmap back to it
 * through OnCropListener. The constructor stores the preset and Uri in the arguments. onAttach
 * registers the fragment as the activity's current one, and onCreateView finds the CropImageView.
 * onViewCreated then reads the arguments, sets the crop shape, loads a downsampled bitmap and
 * applies the options object, which it also gives to the activity. setCropImageViewOptions may run
 * before or after the view exists, so it stores the options first and applies them only once the
 * view is there.
 */
package com.selravik.grid.picture.collage.frame.ui.components.crop;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selravik.grid.picture.collage.frame.R;
import com.selravik.grid.picture.collage.frame.ui.activity.CropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One crop view on the image of CropActivity. The preset and the Uri are kept in the arguments, so
 * a fragment restored by the fragment manager loads the same image again.
 */
public class CropFragment extends Fragment implements CropImageView.OnCropImageCompleteListener {
    /**
     * The same keys write the arguments in the constructor and read them in onViewCreated, so each
     * pair must stay identical.
     */
    private static final String KEY_PRESET = "KEY_PRESET";
    private static final String KEY_URI = "KEY_URI";
    // The longer side of the loaded image is halved until it is at most this many pixels.
    private static final int MAX_SIZE_IMAGE = 2048;

    /**
     * Null until onCreateView runs; setCropImageViewOptions checks for that before touching it.
     */
    public CropImageView mCropImageView;
    /**
     * Starts with default options (ratio not fixed, 1:1), so onViewCreated has something to apply
     * even if the activity never sent any.
     */
    private CropImageViewOptions mCropImageViewOptions = new CropImageViewOptions();

    /**
     * The fragment manager uses this constructor to recreate the fragment, and the restored
     * arguments then supply the preset and Uri.
     */
    public CropFragment() {
    }

    public CropFragment(CropActivity cropActivity, CropPreset preset, Uri uri) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_PRESET, preset);
        args.putParcelable(KEY_URI, uri);
        setArguments(args);
    }

    /**
     * Casts the host to CropActivity, so attaching to any other activity throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((CropActivity) activity).setCurrentFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_crop, container, false);
        mCropImageView = (CropImageView) v.findViewById(R.id.cropImageView);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Used when no arguments were set: a rectangle shape and no image.
        CropPreset preset = CropPreset.RECT;
        Uri uri = null;
        if (getArguments() != null) {
            preset = (CropPreset) getArguments().getSerializable(KEY_PRESET);
            uri = getArguments().getParcelable(KEY_URI);
        }
        // CIRCULAR selects the library's OVAL shape; every other value, including a null preset,
        // gives a rectangle.
        mCropImageView.setCropShape(preset == CropPreset.CIRCULAR ? CropImageView.CropShape.OVAL : CropImageView.CropShape.RECTANGLE);
        mCropImageView.setOnCropImageCompleteListener(this);
        // A null Uri (the activity is finishing) or an unreadable image leaves the view empty, and
        // a crop then completes with null.
        if (uri != null) {
            Bitmap bitmap = loadBitmap(uri);
            if (bitmap != null) {
                mCropImageView.setImageBitmap(bitmap);
            }
        }
        // Runs after the image is set, and the activity is then handed the options object that is
        // now in use.
        setCropImageViewOptions(mCropImageViewOptions);
        ((CropActivity) getActivity()).setCurrentOptions(mCropImageViewOptions);
    }

    /**
     * CropActivity may call this before the view exists (the transaction is applied later); the
     * options are then applied in onViewCreated.
     */
    public void setCropImageViewOptions(CropImageViewOptions options) {
        mCropImageViewOptions = options;
        if (mCropImageView != null) {
            mCropImageView.setAspectRatio(options.aspectRatio.first, options.aspectRatio.second);
            mCropImageView.setFixedAspectRatio(options.fixAspectRatio);
        }
    }

    /**
     * Once the fragment is detached getActivity() is null and the result is dropped; otherwise the
     * host must implement OnCropListener or the cast throws.
     */
    @Override
    public void onCropImageComplete(CropImageView view, Bitmap cropped) {
        if (getActivity() != null) {
            ((OnCropListener) getActivity()).OnCropComplete(cropped);
        }
    }

    /**
     * Decodes twice: first only the size, then the pixels at the chosen sample size. An
     * IOException from opening the stream gives null, and onViewCreated then leaves the view
     * empty.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // In this pass BitmapFactory fills only outWidth and outHeight and keeps no pixels.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inSampleSize = 1;
            // Doubles the sample size while the longer side, after integer division, is still over
            // 2048. For a 5000 x 3000 image: 5000 / 1 and 5000 / 2 = 2500 are too large, 5000 / 4
            // = 1250 fits, so the image is decoded at 1250 x 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE_IMAGE) {
                options.inSampleSize *= 2;
            }
            // Switched back so the second decode returns a real bitmap at the sample size found
            // above.
            options.inJustDecodeBounds = false;
            return decode(uri, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens a fresh stream on each call because decoding consumes the stream, and closes it even
     * when decoding throws. It needs an attached activity for the content resolver.
     */
    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = getActivity().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
