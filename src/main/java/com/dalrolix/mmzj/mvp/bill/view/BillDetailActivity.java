/*
 * Shows a bill detail screen: a title bar with a back button above a refreshable list filled with
 * a fixed set of bill rows. onCreate inflates the layout, then initView binds the title bar and
 * list view, then initRefreshWithLoadMoreView builds the rows and wires the adapters. The bill
 * adapter is wrapped in a load-more adapter so the refresh view can drive paging, but every page
 * request ends at once with no further data.
 */
package com.dalrolix.mmzj.mvp.bill.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.collect.Lists;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.network.resultBean.RBillItemBean;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.bill.adapter.BillDetailAdapter;

import java.util.List;

@Route(path = "/bill/BillDetailActivity")
public class BillDetailActivity extends BaseActivity {
    private TitleBarView mCommonListTitle;//标题
    private RefreshWithLoadMoreView mRefreshView;
    private List<RBillItemBean> mBillItems = Lists.newArrayList();
    private BillDetailAdapter mAdapter;
    private LoadMoreRecyclerAdapter mLoadMoreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);

        // initView must run first, because initRefreshWithLoadMoreView calls methods on
        // mRefreshView, which is still null until initView looks it up.
        initView();
        initRefreshWithLoadMoreView();
    }

    private void initView() {
        mCommonListTitle = findViewById(R.id.common_list_title);
        mRefreshView = findViewById(R.id.common_list_recycler);
        mCommonListTitle.showLeftButton(v -> finish());
        mCommonListTitle.setTitle("账单详情");
    }

    private void initRefreshWithLoadMoreView() {
        // Ten rows are built here in a fixed order of types: three PAY_OFF, one DATE, one OVERDUE,
        // one CURRENT_PERIOD, then four NOT_YET_DUE.
        mBillItems.add(new RBillItemBean(RBillItemBean.PAY_OFF));
        mBillItems.add(new RBillItemBean(RBillItemBean.PAY_OFF));
        mBillItems.add(new RBillItemBean(RBillItemBean.PAY_OFF));
        mBillItems.add(new RBillItemBean(RBillItemBean.DATE));
        mBillItems.add(new RBillItemBean(RBillItemBean.OVERDUE));
        mBillItems.add(new RBillItemBean(RBillItemBean.CURRENT_PERIOD));
        mBillItems.add(new RBillItemBean(RBillItemBean.NOT_YET_DUE));
        mBillItems.add(new RBillItemBean(RBillItemBean.NOT_YET_DUE));
        mBillItems.add(new RBillItemBean(RBillItemBean.NOT_YET_DUE));
        mBillItems.add(new RBillItemBean(RBillItemBean.NOT_YET_DUE));

        mAdapter = new BillDetailAdapter(this, mBillItems);
        mLoadMoreAdapter = new LoadMoreRecyclerAdapter(this, mAdapter, false);
        // The callback ignores the requested page and only reports success with
        // RefreshUtil.noLoadMore(1), so no data is fetched and the list keeps the ten rows above.
        mRefreshView.initRefreshView(mLoadMoreAdapter, page -> {
            mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(1));
        });
    }
}
