/*
 * Feeds a RecyclerView a constant ten rows of the same order list item, each built as an
 * OrderListHolder with the adapter's status, so every row in one list shows the same status.
 */
package com.dalrolix.mmzj.mvp.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.holder.OrderListHolder;

public class OrderListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private int orderStatus;

    public OrderListAdapter(Context mContext, int orderStatus){
        this.mContext = mContext;
        this.orderStatus = orderStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false);
        // Context and status go to the holder at creation, so binding needs no arguments.
        return new OrderListHolder(itemView, mContext, orderStatus);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderListHolder) holder).setData();
    }

    @Override
    public int getItemCount() {
        return 10;
    }
}
