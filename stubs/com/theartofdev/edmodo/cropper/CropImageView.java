// Stand-in for com.theartofdev.edmodo.cropper.CropImageView, the cropping view (no registry serves
// it). The crop window, the ratio lock and rotation are handed on to com.edmodo:cropper:1.0.1; this
// class adds the oval shape and the crop delivered to a listener on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

public class CropImageView extends com.edmodo.cropper.CropImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public interface OnCropImageCompleteListener {
        /**
         * cropped is null when the crop failed.
         */
        void onCropImageComplete(CropImageView view, Bitmap cropped);
    }

    private CropShape mCropShape = CropShape.RECTANGLE;
    private OnCropImageCompleteListener mOnCropImageCompleteListener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library sizes the view to the fitted image but measures its children (the image and
     * the crop window) to the space offered; they are measured again to the view's own size, so
     * the window's coordinates match the image's in one layout pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    public void setCropShape(CropShape cropShape) {
        mCropShape = cropShape;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mOnCropImageCompleteListener = listener;
    }

    /**
     * Crops on a worker thread and hands the result to the listener on the main thread. With the
     * OVAL shape everything outside the ellipse inside the crop window is transparent.
     */
    public void getCroppedImageAsync() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped;
                try {
                    cropped = getCroppedImage();
                    if (mCropShape == CropShape.OVAL) {
                        cropped = toOval(cropped);
                    }
                } catch (RuntimeException e) {
                    // No image yet, or a window outside the image.
                    cropped = null;
                }
                final Bitmap result = cropped;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCropImageCompleteListener != null) {
                            mOnCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap toOval(Bitmap bitmap) {
        Bitmap oval = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        // Keeps the photo only where the oval was drawn.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return oval;
    }
}
