/*
 * Shows one zone's goods in a two-column grid with pull-to-refresh and paging.
 * RefreshWithLoadMoreView chooses the page number and calls back into GoodsListPresenter, which
 * requests that page. Results arrive in getGoodsListSuccess, which updates mList and tells the
 * refresh view whether more pages may follow. Failures go to the refresh view unchanged. The title
 * bar shows the route's title, and its left button finishes the screen.
 */
package com.dalrolix.mmzj.mvp.goods.view;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.collect.Lists;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.refresh.RefreshUtil;
import com.dalrolix.common.widgets.refresh.RefreshWithLoadMoreView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.goods.contact.IGoodsContact;
import com.dalrolix.mmzj.mvp.goods.presenter.GoodsListPresenter;
import com.dalrolix.mmzj.mvp.marketing.adapter.HomeGoodsListAdapter;

import java.util.List;

/**
 * 专区商品列表：两列商品，下拉刷新，每页10个
 */
@Route(path = "/goods/GoodsListActivity")
public class GoodsListActivity extends BaseActivity<GoodsListPresenter> implements IGoodsContact.IGoodsListView {
    /**
     * 专区id，GoodsListPresenter按它请求商品
     */
    @Autowired
    public String id;
    /**
     * 标题
     */
    @Autowired
    String title;

    private TitleBarView mTitleBarView;
    private RefreshWithLoadMoreView mRefreshView;
    private HomeGoodsListAdapter mAdapter;
    private LoadMoreRecyclerAdapter mLoadMoreAdapter;
    /**
     * The goods list given to HomeGoodsListAdapter. In this class only getGoodsListSuccess changes
     * it.
     */
    private List<RGoodsItemBean> mList = Lists.newArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        initView();
    }

    private void initView() {
        mTitleBarView = findViewById(R.id.common_list_title);
        mTitleBarView.setTitle(title);
        mTitleBarView.showLeftButton(v -> finish());

        mRefreshView = findViewById(R.id.common_list_recycler);
        mAdapter = new HomeGoodsListAdapter(this, mList);
        // The goods adapter is wrapped, and the refresh view receives the wrapper; the grid's
        // footer position is counted just past the goods items.
        mLoadMoreAdapter = new LoadMoreRecyclerAdapter(this, mAdapter, false);
        // Two spans per row, so each goods item takes half the width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Example: with 6 goods, positions 0 to 5 take one span each and position 6, the footer,
        // takes both.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer just past the goods spans both columns.
                return position == mAdapter.getItemCount() ? 2 : 1;
            }
        });
        // The lambda receives the page the refresh view asks for and hands it to the presenter,
        // which requests that page for the zone id.
        mRefreshView.initRefreshView(mLoadMoreAdapter, page -> mPresenter.getHomeGoodsList(page), layoutManager);
    }

    @Override
    public void getGoodsListSuccess(List<RGoodsItemBean> goodsListBeans, int page) {
        // Page 1 is a refresh, so the old items are dropped first.
        if (page == 1) {
            mList.clear();
        }
        if (!CollectionUtil.isCollectionEmpty(goodsListBeans)) {
            // A null or empty page adds nothing. On page 1 the list is then left empty.
            mList.addAll(goodsListBeans);
        }
        // A page with fewer than 10 items is the last one.
        if (CollectionUtil.isCollectionEmpty(goodsListBeans) || goodsListBeans.size() < 10) {
            // Example: page 3 with 7 items ends paging. Exactly 10 items allows another request,
            // and if that next page comes back empty, this branch ends paging.
            mRefreshView.setLoadingSuccess(RefreshUtil.noLoadMore(page));
        } else {
            mRefreshView.setLoadingSuccess(RefreshUtil.needLoadMore(page));
        }
    }

    @Override
    public void getGoodsListError(BaseRequestException errorInfo) {
        // mList is left as it was and the refresh view shows the error.
        mRefreshView.setLoadingError(errorInfo);
    }
}
