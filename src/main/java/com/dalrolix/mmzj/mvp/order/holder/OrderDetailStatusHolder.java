/*
 * Holds the status row for both status layouts of OrderDetailAdapter; each layout must contain the
 * order_detail_status view, which gets the status text.
 */
package com.dalrolix.mmzj.mvp.order.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.bean.OrderStatusBean;

public class OrderDetailStatusHolder extends RecyclerView.ViewHolder implements IBaseOrderDetailHolder {
    private TextView mTvStatus;

    public OrderDetailStatusHolder(View itemView) {
        super(itemView);
        mTvStatus = itemView.findViewById(R.id.order_detail_status);
    }

    @Override
    public void setData(int orderStatus) {
        // A code outside 0 to 5 leaves the text empty.
        mTvStatus.setText(OrderStatusBean.getOrderStatusText(orderStatus));
    }
}
