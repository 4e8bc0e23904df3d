/*
 * Shows the order list for one status inside a refreshable, load-more RecyclerView. genInstance
 * stores the status in the fragment arguments, and initView reads it back to build an
 * OrderListAdapter. That adapter is wrapped in a LoadMoreRecyclerAdapter and handed to the refresh
 * view. The inflated view is kept in rootView and returned on later onCreateView calls, so
 * initView runs once per instance.
 */
package com.dalrolix.mmzj.mvp.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrolix.common.base.BaseFragment;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.adapter.OrderListAdapter;

public class OrderListFragment extends BaseFragment {
    private static final String ORDER_STATE = "ORDER_STATE";

    private RefreshWithLoadMoreView mRefreshView;
    private OrderListAdapter mOrderAdapter;
    private LoadMoreRecyclerAdapter mRecyclerAdapter;

    /**
     * The status travels in the arguments Bundle rather than a constructor, so it survives the
     * system recreating the fragment.
     */
    public static OrderListFragment genInstance(int orderState) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ORDER_STATE, orderState);
        orderListFragment.setArguments(args);
        return orderListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view skips inflation and initView, so the adapters are not rebuilt.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_common_list, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mRefreshView = rootView.findViewById(R.id.common_list_recycler);
        mRefreshView.setPadding(0, DensityUtil.dp2px(mContext, 8), 0, 0);
        // getArguments is assumed non-null here, which holds when the fragment is made through
        // genInstance.
        mOrderAdapter = new OrderListAdapter(mActivity, getArguments().getInt(ORDER_STATE));
        mRecyclerAdapter = new LoadMoreRecyclerAdapter(mActivity, mOrderAdapter, false);
        // The listener ignores the page number and reports success at once with
        // RefreshUtil.noLoadMore(1), without fetching anything.
        mRefreshView.initRefreshView(mRecyclerAdapter, page ->
                mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(1)));
    }
}
