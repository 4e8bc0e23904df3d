/*
 * Adds nothing to LoadMoreRecyclerView except turning nested scrolling on in the three-argument
 * constructor, which the other two constructors chain to, so every instance offers its scroll to a
 * nested-scrolling parent.
 */
package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerView;

/**
 * 首页Feed中的商品列表（子列表），放在ParentRecyclerView最后一行的ViewPager2里。
 * 它以嵌套滑动的方式把滑到顶部后剩余的下拉距离交给ParentRecyclerView。
 */
public class ChildRecyclerView extends LoadMoreRecyclerView {

    public ChildRecyclerView(Context context) {
        this(context, null);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Nested scrolling is what hands the leftover scroll to ParentRecyclerView.
        setNestedScrollingEnabled(true);
    }
}
