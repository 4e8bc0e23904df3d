/*
 * Marketing home screen that shows one refreshable list built by HomeMainAdapter inside a
 * ParentRecyclerAdapter, plus a horizontal tab strip overlaid on it. Each refresh reloads the
 * whole home data from the presenter, with no paging. On success the data goes to the adapter, and
 * initTabView builds or refreshes the tab strip. A scroll listener shows the strip once the list
 * scrolls past its fixed items. Choosing a tab changes the check state held in mHomeData and
 * partially updates both adapters. mHomeData must be set before initTabView, initUi or
 * setViewPageCurrentItem run, since all three read it without a null check.
 */
package com.dalrolix.mmzj.mvp.marketing.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.libs.utils.qmui.BarUtil;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.HomeTabBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.utlis.SpacesItemDecoration;
import com.dalrolix.mmzj.common.widgets.ParentRecyclerAdapter;
import com.dalrolix.mmzj.common.widgets.ParentRefreshView;
import com.dalrolix.mmzj.helper.CustomerServiceHelper;
import com.dalrolix.mmzj.mvp.marketing.adapter.HomeMainAdapter;
import com.dalrolix.mmzj.mvp.marketing.adapter.HomeMainTabAdapter;
import com.dalrolix.mmzj.mvp.marketing.contact.IMarketingContact;
import com.dalrolix.mmzj.mvp.marketing.persenter.HomeMainPersenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 营销首页
 */
public class HomeMainFragment extends BaseFragment<HomeMainPersenter> implements IMarketingContact.IHomeMainView {
    private ParentRefreshView mRefreshView;
    private HomeMainAdapter mAdapter;
    private ParentRecyclerAdapter mLoadMoreAdapter;
    /**
     * Holds the latest successful response; it is null until the first load succeeds.
     */
    private RHomeMainBean mHomeData;
    private RelativeLayout mTitleLayout;
    private ImageView mKfIcon;
    /** 标题Adapter */
    private HomeMainTabAdapter mainTabAdapter;
    /**
     * tab集合
         */
    private List<HomeTabBean> mTabs = new ArrayList<>();
    /**
     * Stays null until the first successful load, and initTabView uses that null to detect its
     * first run.
     */
    private RecyclerView mTabRecycle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing rootView keeps initView and initAdapter from running again on view recreation.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_marketing_home, container, false);
        initView();
        initAdapter();
        return rootView;
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTitleLayout = rootView.findViewById(R.id.marketing_home_title);
        // Top padding equal to the status bar height moves the title below the status bar.
        mTitleLayout.setPadding(0, BarUtil.getStatusBarHeight(mContext), 0, 0);

        mKfIcon = rootView.findViewById(R.id.marketing_home_kf);
        // throttleFirst accepts one tap and drops any others within the next 600 ms, so a quick
        // double tap opens one dialog.
        RxView.clicks(mKfIcon).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            CustomerServiceHelper.showCallPhoneDialog(mContext);
        });

    }

    /**
     * 初始化Adapter
     */
    private void initAdapter() {
        mRefreshView = rootView.findViewById(R.id.common_list_recycler);
        mAdapter = new HomeMainAdapter(mContext, this);
        mLoadMoreAdapter = new ParentRecyclerAdapter(mActivity, mAdapter);
        // The page number p is ignored; every refresh requests the full home data.
        mRefreshView.initRefreshView(mLoadMoreAdapter, p -> mPresenter.getHomeData());
    }


    /**
     * 初始化标题View
     */
    private void initTabView() {
        // The scroll listener reads the current data, so one added on the first load serves later
        // loads too.
        boolean first = mTabRecycle == null;
        this.mTabRecycle = rootView.findViewById(R.id.common_tabs_tab_recycle);
        initUi();
        if (!first) {
            return;
        }
        mRefreshView.getRecyclerViewList().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mHomeData == null || CollectionUtil.isCollectionEmpty(mHomeData.getmMyHomeTabBean().getmTabs())) {

                } else {
                    // Looks up the view of the last fixed item. For example, with a fixed count of
                    // 4 it looks up position 3. When the fixed count is 1, position 100 is used
                    // instead of 0.
                    View lastFixedView = mRefreshView.getRecyclerViewList().getLayoutManager().findViewByPosition(mAdapter.getFiexdCount() - 1 == 0 ? 100 : mAdapter.getFiexdCount() - 1);
                    if (lastFixedView != null) {
                        // Shows the strip once that item's top has scrolled to within 13dp of the
                        // list top or above it.
                        if (lastFixedView.getTop() <= DensityUtil.dp2px(mContext, 13f)) {
                            mTabRecycle.setVisibility(View.VISIBLE);
                        } else {
                            mTabRecycle.setVisibility(View.GONE);
                        }
                    } else {
                        // When that item has no laid-out view, the first visible position decides
                        // instead. This cast requires the list's layout manager to be a
                        // LinearLayoutManager.
                        if (((LinearLayoutManager)mRefreshView.getRecyclerViewList().getLayoutManager()).findFirstVisibleItemPosition() >= mAdapter.getFiexdCount() - 1) {
                            mTabRecycle.setVisibility(View.VISIBLE);
                        } else {
                            mTabRecycle.setVisibility(View.GONE);
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * 初始化View
     */
    private void initUi() {
        // mTabs is the list given to the tab adapter, so it is refilled in place rather than
        // replaced.
        mTabs.clear();
        mTabs.addAll(mHomeData.getmMyHomeTabBean().getmTabs());

        if (CollectionUtil.isCollectionEmpty(mTabs)) {
            mTabRecycle.setVisibility(View.GONE);
        } else {
            // The tab adapter and its decoration are created once; later loads only notify, which
            // avoids adding a second item decoration.
            if (mainTabAdapter != null) {
                mainTabAdapter.notifyDataSetChanged();
            } else {
                // Spacing of 8 + 8 + 14 + 22 = 52dp, converted to pixels and cast to int for the
                // decoration.
                float itemDecoration = DensityUtil.dp2px(mContext, 8f + 8f + 14f + 22f);
                mainTabAdapter = new HomeMainTabAdapter(mTabs, mContext, p -> setViewPageCurrentItem(p), true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mTabRecycle.setLayoutManager(mLayoutManager);
                mTabRecycle.setAdapter(mainTabAdapter);
                mTabRecycle.addItemDecoration(new SpacesItemDecoration((int) itemDecoration));
            }
        }
    }


    public void setViewPageCurrentItem(int pos) {
        // Does nothing when the tapped tab is already selected.
        int position = mHomeData.getmMyHomeTabBean().getmCheckPosition();
        if (position != pos) {
            mHomeData.getmMyHomeTabBean().setmOldCheckPosition(position);
            mHomeData.getmMyHomeTabBean().setmCheckPosition(pos);
            List<HomeTabBean> tabs = mHomeData.getmMyHomeTabBean().getmTabs();
            // Both indexes must be valid positions in tabs, or get throws.
            tabs.get(mHomeData.getmMyHomeTabBean().getmOldCheckPosition()).setCheck(false);
            tabs.get(mHomeData.getmMyHomeTabBean().getmCheckPosition()).setCheck(true);
            // Uses payload updates so only part of each row rebinds. With 6 items in mAdapter, row
            // 4 gets SET_TAB_ITEM and row 5 gets SET_CURRENT_ITEM.
            mLoadMoreAdapter.notifyItemChanged(mAdapter.getItemCount() - 2, HomeMainAdapter.SET_TAB_ITEM);
            // Payload 1 on the strip redraws just the old and new tab cells.
            mainTabAdapter.notifyItemChanged(mHomeData.getmMyHomeTabBean().getmOldCheckPosition(), 1);
            mainTabAdapter.notifyItemChanged(mHomeData.getmMyHomeTabBean().getmCheckPosition(), 1);
            mLoadMoreAdapter.notifyItemChanged(mAdapter.getItemCount() - 1, HomeMainAdapter.SET_CURRENT_ITEM);
        }
    }


    @Override
    public void getHomeDataSuccess(RHomeMainBean mData) {
        // The data is stored before initTabView runs, because initUi and the scroll listener read
        // mHomeData.
        mHomeData = mData;
        mAdapter.setResultBean(mHomeData);
        mLoadMoreAdapter.notifyDataSetChanged();
        // noLoadMore(1) marks the home data as a single page.
        mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(1));

        initTabView();
    }

    @Override
    public void getHomeDataFail(BaseRequestException e) {
        // Skips the error display if a load fails before initAdapter has built the list.
        if (mAdapter == null || mLoadMoreAdapter == null) {
            return;
        }
        mRefreshView.setLoadingError(e);
    }

}
