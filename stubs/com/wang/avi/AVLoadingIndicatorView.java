// Stand-in for com.wang.avi.AVLoadingIndicatorView (loading indicator library): one indicator
// style, a row of bars whose heights pulse, whatever name setIndicator gets.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class AVLoadingIndicatorView extends View {

    private static final int BAR_COUNT = 5;
    private static final long PERIOD_MS = 900;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    /** The indicator's name; every name draws the same pulsing bars. */
    public void setIndicator(String indicatorName) {
    }

    /** Makes the view visible with a short fade-in. */
    public void smoothToShow() {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        setVisibility(VISIBLE);
        startAnimation(fadeIn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        float slot = w / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        float centerY = getPaddingTop() + h / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BAR_COUNT; i++) {
            // each bar is a phase step behind the one on its left (scale 0.3 .. 1)
            double phase = ((now + i * PERIOD_MS / BAR_COUNT) % PERIOD_MS) / (double) PERIOD_MS;
            float scale = 0.3f + 0.7f * (float) Math.abs(Math.sin(Math.PI * phase));
            float half = h * scale / 2f;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, mPaint);
        }
        if (getVisibility() == VISIBLE) postInvalidateOnAnimation();
    }
}
