/*
 * Builds a fixed row of three equal-width tabs from TAB_TITLES and TAB_ICONS and keeps the
 * selected tab in step with an optional ViewPager. A tab click goes through setTabCurrenItem,
 * which moves the pager without animation and marks the tab; a page change made elsewhere reaches
 * updateTabs through mPageChangeListener. Selection is shown only by each tab view's selected
 * state, so updateTabs works on the children by index.
 */
package com.dalrolix.common.widgets.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalrolix.common.R;

/**
 * 主页底部的tab栏（首页、分类、我的），与ViewPager双向联动：点击tab切换页面，页面切换时选中对应tab
 */
public class AlphaTabsIndicator extends LinearLayout {

    /**
     * Both arrays are indexed by tab position, so they need the same length and order.
     */
    private static final String[] TAB_TITLES = {"首页", "分类", "我的"};
    private static final int[] TAB_ICONS = {R.drawable.ic_alpha_tab_home,
            R.drawable.ic_alpha_tab_classify, R.drawable.ic_alpha_tab_mine};

    private ViewPager mViewPager;
    private int mCurrentItem = 0;

    /**
     * Kept in a field so setViewPager can remove this same instance from a previously bound pager.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    public AlphaTabsIndicator(Context context) {
        this(context, null);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaTabsIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        initTabs();
    }

    private void initTabs() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // attachToRoot false leaves the tab detached so addView can give it width 0 and weight
            // 1, splitting the row evenly.
            View tab = inflater.inflate(R.layout.widget_alpha_tab_item, this, false);
            ((ImageView) tab.findViewById(R.id.alpha_tab_icon)).setImageResource(TAB_ICONS[i]);
            ((TextView) tab.findViewById(R.id.alpha_tab_text)).setText(TAB_TITLES[i]);
            final int index = i;
            tab.setOnClickListener(v -> setTabCurrenItem(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs(mCurrentItem);
    }

    /**
     * 绑定ViewPager，选中其当前页对应的tab
     */
    public void setViewPager(ViewPager viewPager) {
        // Without this the old pager would keep moving the selection after rebinding.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Syncs to the pager's current page, which need not be tab 0.
        updateTabs(mViewPager.getCurrentItem());
    }

    /**
     * 选中第position个tab，已绑定ViewPager时同时切换到该页（无滑动动画）
     */
    public void setTabCurrenItem(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position, false);
        }
        // Also updated directly because onPageSelected does not fire when no pager is bound or the
        // page is already current.
        updateTabs(position);
    }

    /**
     * selected state reaches the icon and the text through the tab, and their selectors pick the
     * checked colour.
     */
    private void updateTabs(int position) {
        mCurrentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
