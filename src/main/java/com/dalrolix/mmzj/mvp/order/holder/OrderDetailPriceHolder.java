/*
 * Holds the price row of the order detail list and shows or hides one sub-layout depending on the
 * order status.
 */
package com.dalrolix.mmzj.mvp.order.holder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.bean.OrderStatusBean;

public class OrderDetailPriceHolder extends RecyclerView.ViewHolder implements IBaseOrderDetailHolder {
    private RelativeLayout mResidueCashLayout;

    public OrderDetailPriceHolder(View itemView) {
        super(itemView);
        mResidueCashLayout = itemView.findViewById(R.id.order_detail_price_residue_cash_layout);
    }

    @Override
    public void setData(int orderStatus) {
        // Hidden for ORDER_STATUS_DGH (4) and ORDER_STATUS_SUCCESS (5), shown for any other value;
        // both branches set visibility so a recycled holder does not keep an earlier state.
        if (orderStatus == OrderStatusBean.ORDER_STATUS_DGH || orderStatus == OrderStatusBean.ORDER_STATUS_SUCCESS) {
            mResidueCashLayout.setVisibility(View.GONE);
        } else {
            mResidueCashLayout.setVisibility(View.VISIBLE);
        }
    }
}
