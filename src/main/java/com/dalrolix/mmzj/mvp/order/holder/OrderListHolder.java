/*
 * Binds one order list row: the status text, an action button whose label depends on the status,
 * and a click on the whole row. That click opens the order detail screen through ARouter, passing
 * the status as the orderStatus extra. Context and status are fixed at construction, and setData
 * reads only these fields.
 */
package com.dalrolix.mmzj.mvp.order.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.bean.OrderStatusBean;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class OrderListHolder extends RecyclerView.ViewHolder {
    private TextView mBt;
    private TextView mTvStatus;
    private Context mContext;
    private int orderStatus;

    public OrderListHolder(View itemView, Context mContext, int orderStatus) {
        super(itemView);
        this.orderStatus = orderStatus;
        this.mContext = mContext;
        mBt = itemView.findViewById(R.id.order_list_bt);
        mTvStatus = itemView.findViewById(R.id.order_list_type);
    }

    public void setData() {
        mTvStatus.setText(OrderStatusBean.getOrderStatusText(orderStatus));
        // An empty label hides the button, so statuses 1, 2 and 5 show none; btText is called
        // again to get the label.
        if (TextUtils.isEmpty(btText())) {
            mBt.setVisibility(View.GONE);
        } else {
            mBt.setVisibility(View.VISIBLE);
            mBt.setText(btText());
        }
        // throttleFirst lets the first click through and drops further clicks for 600 ms, so a
        // quick double tap opens the detail screen once.
        RxView.clicks(itemView).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe((Unit t) ->
                ARouter.getInstance()
                        .build("/order/OrderDetailActivity")
                        .withInt("orderStatus", orderStatus).navigation(mContext));
    }

    /**
     * Codes 0, 3 and 4 each have a button label; all others return an empty string.
     */
    private String btText() {
        switch (orderStatus) {
            case OrderStatusBean.ORDER_STATUS_DDJ:
                return "去冻结";
            case OrderStatusBean.ORDER_STATUS_DSH:
                return "确认收货";
            case OrderStatusBean.ORDER_STATUS_DGH:
                return "立即还款";
            default:
                return "";
        }
    }
}
