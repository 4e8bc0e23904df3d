/*
 * Holds the goods row of the order detail list; its setData accepts the status but changes
 * nothing.
 */
package com.dalrolix.mmzj.mvp.order.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OrderDetailGoodsHolder extends RecyclerView.ViewHolder implements IBaseOrderDetailHolder {

    public OrderDetailGoodsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(int orderStatus) {

    }
}
