/*
 * Shows one page-by-page, two-column grid of goods for the home screen. The view is inflated once
 * and reused when it is recreated. The load-more view passes each requested page number to the
 * presenter. The presenter answers through getGoodsListSuccess or getGoodsListError. Page 1
 * replaces the contents of mList, and later pages append to it. mList is the same list the grid
 * adapter reads, so changing it and notifying the wrapper adapter redraws the grid.
 */
package com.dalrolix.mmzj.mvp.marketing.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.common.collect.Lists;
import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.ChildLoadMoreView;
import com.dalrolix.mmzj.mvp.marketing.adapter.HomeGoodsListAdapter;
import com.dalrolix.mmzj.mvp.marketing.contact.IMarketingContact;
import com.dalrolix.mmzj.mvp.marketing.persenter.HomeGoodsListPersenter;

import java.util.List;

/**
 * 首页商品列表
 */
public class HomeGoodsListFragment extends BaseFragment<HomeGoodsListPersenter> implements IMarketingContact.IHomeGoodsListView {
    /**
     * RecycleView
     */
    private ChildLoadMoreView mLoadView;
    /**
     * List Adapter
     */
    private HomeGoodsListAdapter mAdapter;
    /**
     * 加载Adapter
     */
    private LoadMoreRecyclerAdapter mLoadMoreAdapter;

    /**
     * Handed to HomeGoodsListAdapter at construction and only changed in place, so the adapter
     * always sees the current goods.
     */
    private List<RGoodsItemBean> mList = Lists.newArrayList();

    private static final String ID = "ID";


    /**
     * 获取ID参数的键名
     */
    public String getID() {
        // Returns the argument key itself, not the id stored under it.
        return ID;
    }


    /**
     * 创建Fragment实例
     */
    public static HomeGoodsListFragment genInstance(String id) {
        // The id is kept in the fragment arguments under the ID key.
        HomeGoodsListFragment mFragment = new HomeGoodsListFragment();
        Bundle args = new Bundle();
        args.putString(ID, id);
        mFragment.setArguments(args);
        return mFragment;
    }

    /**
     * Returns the existing rootView when present, so initView runs only once and the adapters and
     * presenter callback are not built twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home_goods_list, container, false);
        initView();
        return rootView;
    }


    /**
     * 初始化View
     */
    private void initView() {
        // The layout's root must itself be a ChildLoadMoreView, or this cast throws.
        mLoadView = (ChildLoadMoreView) rootView;
        mAdapter = new HomeGoodsListAdapter(mContext, mList);
        mLoadMoreAdapter = new LoadMoreRecyclerAdapter(mActivity, mAdapter, false);
        // The load view supplies the page number p, which goes straight to the presenter.
        mLoadView.initRefreshView(mLoadMoreAdapter,  p -> mPresenter.getHomeGoodsList(p));
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position right after the last goods item takes both columns. For example,
                // with 5 goods, positions 0 to 4 take one column each and position 5 spans 2.
                return position == mAdapter.getItemCount() ? 2 : 1;
            }
        });
        mLoadView.getRecyclerViewList().setLayoutManager(layoutManager);
    }

    /**
     * Clears mList on page 1 before adding, so a refresh replaces stale goods instead of appending
     * to them.
     */
    @Override
    public void getGoodsListSuccess(List<RGoodsItemBean> mDatas, int current) {
        if (current == 1) {
            mList.clear();
        }
        if (!CollectionUtil.isCollectionEmpty(mDatas)) {
            mList.addAll(mDatas);
            // A page with fewer than 10 items is treated as the last one. For example, 7 items on
            // page 3 give noLoadMore(3), and 10 items give needLoadMore(3).
            if (mDatas.size() < 10) {
                mLoadView.setLoadingSuccess(RefreshUtil.noLoadMore(current));
            }else {
                mLoadView.setLoadingSuccess(RefreshUtil.needLoadMore(current));
            }
            mLoadMoreAdapter.notifyDataSetChanged();
        }else {
            // Still notifies on an empty result, so a page-1 refresh that cleared mList shows the
            // empty grid.
            mLoadMoreAdapter.notifyDataSetChanged();
            mLoadView.setLoadingSuccess(RefreshUtil.noLoadMore(current));
        }
    }

    @Override
    public void getGoodsListError(BaseRequestException e) {
        mLoadView.setLoadingError(e);
    }
}
