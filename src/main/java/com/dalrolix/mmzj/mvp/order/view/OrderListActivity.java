/*
 * Shows the orders as one tab and one OrderListFragment per status, paged by a ViewPager. initView
 * builds tabs and fragments in OrderStatusBean.orderStatusList order, binds the tab layout to the
 * pager, then paints every tab background. After that, mSelectPosition keeps the painted selection
 * in step with the page. setTabLayoutBg reaches into the tab layout's first child, so it can only
 * run after the tabs exist.
 */
package com.dalrolix.mmzj.mvp.order.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.dalrolix.common.adapter.CommonTabFragmentAdapter;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.common.widgets.alphatabs.CustomViewPager;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.bean.OrderStatusBean;

import java.util.List;

@Route(path = "/order/OrderListActivity")
public class OrderListActivity extends BaseActivity {
    private XTabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private CommonTabFragmentAdapter myFragmentAdapter;
    private TitleBarView mTitleBarView;

    /**
     * Index of the tab currently drawn with the checked background; starts at 0, the first status.
     */
    private int mSelectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initView();
    }

    private void initView() {
        mTabLayout = findViewById(R.id.common_tabs_tab_layout);
        mViewPager = findViewById(R.id.common_tabs_view_pager);
        mTitleBarView = findViewById(R.id.common_list_title);
        mTitleBarView.showLeftButton(v -> finish());
        mTitleBarView.setTitle("订单列表");

        List<Integer> orderStatusList = OrderStatusBean.orderStatusList();
        myFragmentAdapter = new CommonTabFragmentAdapter(getSupportFragmentManager());

        for (Integer status :
                orderStatusList) {
            mTabLayout.addTab(mTabLayout.newTab().setText(OrderStatusBean.getOrderStatusText(status)));
            // The fragment title is the same text as the tab label for that status.
            myFragmentAdapter.addFragment(OrderListFragment.genInstance(status), OrderStatusBean.getOrderStatusText(status));
        }
        mViewPager.setAdapter(myFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Every tab gets its right margin once here; later background swaps pass withMargin false
        // so the margin is not set again. The loop bound is the status count, which equals the tab
        // count.
        for (int i = 0; i < orderStatusList.size(); i++) {
            setTabLayoutBg(i, i == mSelectPosition ? R.drawable.bg_indicator_check : R.drawable.bg_indicator_uncheck, true);
        }

        //tab页滑动切换监听
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //防止重复设置
                if (mSelectPosition != position) {
                    // The old tab is reset before the new one is checked, and then the index is
                    // stored; for example swiping from 0 to 2 unchecks tab 0, checks tab 2 and
                    // stores 2.
                    setTabLayoutBg(mSelectPosition, R.drawable.bg_indicator_uncheck, false);
                    setTabLayoutBg(position, R.drawable.bg_indicator_check, false);
                    mSelectPosition = position;
                }
            }
        });
    }

    /**
     * Sets the background of the tab at index, and with withMargin true also sets a 25 dp right
     * margin. Assumes the tab strip is the first child of mTabLayout and that index is within its
     * children.
     */
    private void setTabLayoutBg(int index, int drawable, boolean withMargin) {
        LinearLayout mTabStrip = (LinearLayout) mTabLayout.getChildAt(0);
        View tabView = mTabStrip.getChildAt(index);
        tabView.setBackground(this.getResources().getDrawable(drawable));
        if (withMargin) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            lp.rightMargin = DensityUtil.dp2px(mContext, 25);
            tabView.setLayoutParams(lp);
        }
    }
}
