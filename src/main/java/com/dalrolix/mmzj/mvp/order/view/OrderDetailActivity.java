/*
 * Shows an order's detail as a vertical list built by OrderDetailAdapter from orderStatus, the
 * @Autowired route extra. The screen makes no request of its own. The title bar shows a fixed
 * title, and its left button finishes the screen.
 */
package com.dalrolix.mmzj.mvp.order.view;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.adapter.OrderDetailAdapter;

/**
 * 订单详情：按订单状态显示OrderDetailAdapter的五个部分
 */
@Route(path = "/order/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity {
    /**
     * OrderStatusBean中的订单状态
     */
    @Autowired
    int orderStatus;

    private TitleBarView mTitleBarView;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        mTitleBarView = findViewById(R.id.common_list_title);
        mTitleBarView.setTitle("订单详情");
        mTitleBarView.showLeftButton(v -> finish());

        mRecyclerView = findViewById(R.id.order_detail_recycler);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // orderStatus is read once, here. If the extra is absent, the int field keeps its default
        // of 0.
        mRecyclerView.setAdapter(new OrderDetailAdapter(this, orderStatus));
    }
}
