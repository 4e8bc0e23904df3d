/*
 * Shows one goods item. goodsId, the @Autowired route extra, feeds two presenter requests that
 * start in onCreate and also the rent link. A successful detail result is handed to
 * GoodsDetailAdapter and the list is redrawn. A failed one only shows its message as a toast. The
 * back button is moved below the status bar and closes the screen.
 */
package com.dalrolix.mmzj.mvp.goods.view;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.utils.qmui.BarUtil;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.ali.AliConfig;
import com.dalrolix.mmzj.ali.AliMiniProgramHelper;
import com.dalrolix.mmzj.mvp.goods.adapter.GoodsDetailAdapter;
import com.dalrolix.mmzj.mvp.goods.contact.IGoodsContact;
import com.dalrolix.mmzj.mvp.goods.presenter.GoodsDetailPresenter;

import java.util.concurrent.TimeUnit;

/**
 * 商品详情：轮播图、价格标题、规格物流、图文详情四行，底部"立即租赁"打开支付宝小程序的商品详情。
 */
@Route(path = "/goods/GoodsDetailActivity")
public class GoodsDetailActivity extends BaseActivity<GoodsDetailPresenter> implements IGoodsContact.IGoodsDetailView {
    /**
     * ArouterParams.GOODS_ID
     */
    @Autowired
    String goodsId;

    private RecyclerView mRecyclerView;
    private TextView mBackView;
    private TextView mRentView;
    private GoodsDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // initView runs before the requests, so mAdapter already exists when getGoodsDetailSuccess
        // uses it.
        initView();
        // Both requests use the same goodsId. A null id is passed on unchanged.
        mPresenter.getGoodsDetailInfo(goodsId);
        mPresenter.getActivityInfo(goodsId);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.goods_detail_recycler);
        mBackView = findViewById(R.id.goods_detail_back);
        mRentView = findViewById(R.id.goods_detail_rent);

        // The status bar is translucent, so the back button floats just below it over the banner.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBackView.getLayoutParams();
        // Example: a 48 px status bar at density 2 gives 48 + 16 = 64 px top margin. The cast
        // holds only while the back view's parent is a RelativeLayout.
        lp.topMargin = BarUtil.getStatusBarHeight(mContext) + DensityUtil.dp2px(mContext, 8);
        mBackView.setLayoutParams(lp);
        mBackView.setOnClickListener(v -> finish());

        // The adapter starts with no bean and fills its rows once setGoodsDetailBean is called.
        mAdapter = new GoodsDetailAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // Renting happens in the shop's Alipay mini program, on this goods' detail page.
        RxView.clicks(mRentView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // throttleFirst lets the first tap through and drops any tap within the next 600 ms,
            // so a quick double tap opens the page once. The path is GOODS_DETAIL_PATH followed
            // directly by the id.
            AliMiniProgramHelper.link(AliConfig.GOODS_DETAIL_PATH + goodsId);
        });
    }

    @Override
    public void getGoodsDetailSuccess(@NonNull RGoodsDetailBean responseBean) {
        mAdapter.setGoodsDetailBean(responseBean);
        // The whole list is redrawn because one bean backs all of its rows.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getGoodsDetailError(@NonNull BaseRequestException errorInfo) {
        // On error the list keeps what it had, which is nothing if no detail has arrived yet.
        ToastTools.showToast(errorInfo.getMessage());
    }
}
