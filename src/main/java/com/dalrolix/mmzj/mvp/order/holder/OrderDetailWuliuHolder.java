/*
 * Holds the Wuliu row of the order detail list and shows its card only for the later statuses.
 */
package com.dalrolix.mmzj.mvp.order.holder;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.bean.OrderStatusBean;

public class OrderDetailWuliuHolder extends RecyclerView.ViewHolder implements IBaseOrderDetailHolder {
    private CardView mWuliuLayout;

    public OrderDetailWuliuHolder(View itemView) {
        super(itemView);
        mWuliuLayout = itemView.findViewById(R.id.order_detail_status_wuliu_layout);
    }

    @Override
    public void setData(int orderStatus) {
        // Codes 0, 1 and 2 hide the card, while 3, 4, 5 and any other value show it; both branches
        // set visibility so a recycled holder does not carry over an earlier state.
        if (orderStatus == OrderStatusBean.ORDER_STATUS_DDJ || orderStatus == OrderStatusBean.ORDER_STATUS_SHZ ||
                orderStatus == OrderStatusBean.ORDER_STATUS_DFH) {
            mWuliuLayout.setVisibility(View.GONE);
        } else {
            mWuliuLayout.setVisibility(View.VISIBLE);
        }
    }
}
