/*
 * A pager whose two touch hooks both return false, so it never takes touches from its pages and
 * never scrolls when dragged. Only code can move it from page to page.
 */
package com.selravik.grid.picture.collage.frame.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes; pages change only through setCurrentItem.
 */
public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Touches go to the page's own views.
        return false;
    }

    /**
     * Touches that reach the pager itself are not consumed, so a drag that reaches it still never
     * turns the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
