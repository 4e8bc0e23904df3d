package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页外层列表（父列表）。最后一行是商品Feed（ViewPager2，每页一个ChildRecyclerView）。
 * 父列表先滑动，直到Feed行到达顶部（父列表滑到底）；之后手势交给子列表，
 * 子列表滑到顶部后继续下拉时，剩余距离由父列表滑动。
 */
public class ParentRecyclerView extends RecyclerView {
    /**
     * 正在嵌套滑动的子列表，没有时为null
     */
    private View mNestedChild;

    public ParentRecyclerView(Context context) {
        this(context, null);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Once the feed row is at the top (this list cannot scroll further down), a drag that
        // started in a child list stays with the child.
        if (mNestedChild != null && !canScrollVertically(1)) {
            return false;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return target instanceof ChildRecyclerView && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mNestedChild = target;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Scrolling up: this list goes first, until the feed row reaches the top.
        if (dy > 0 && canScrollVertically(1)) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The child is at its top and the finger still moves down: this list scrolls back up.
        if (dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        mNestedChild = null;
    }
}
