/*
 * ViewPager whose swipe handling can be switched off by a flag, while programmatic page changes
 * still work.
 */
package com.dalrolix.common.widgets.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可以禁止手势滑动的ViewPager，setCurrentItem不受影响
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setScanScroll(false) is called.
     */
    private boolean isScanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param isCanScroll false时不能通过滑动切换页面
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isScanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false this never intercepts, so touches go on to the child pages.
        return isScanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the flag false touches are reported as not consumed, so no drag starts.
        return isScanScroll && super.onTouchEvent(ev);
    }
}
