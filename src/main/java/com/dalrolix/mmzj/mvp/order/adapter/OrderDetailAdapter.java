/*
 * Lays out a fixed five-row order detail list, one row per section, all driven by one order status
 * given at construction. getItemViewType maps each position to a section type, and
 * onCreateViewHolder inflates the matching layout and holder for it. onBindViewHolder hands the
 * same status to every holder that implements IBaseOrderDetailHolder, so each row decides for
 * itself what to show.
 */
package com.dalrolix.mmzj.mvp.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.order.bean.OrderStatusBean;
import com.dalrolix.mmzj.mvp.order.holder.IBaseOrderDetailHolder;
import com.dalrolix.mmzj.mvp.order.holder.OrderDetailGoodsHolder;
import com.dalrolix.mmzj.mvp.order.holder.OrderDetailInfoHolder;
import com.dalrolix.mmzj.mvp.order.holder.OrderDetailPriceHolder;
import com.dalrolix.mmzj.mvp.order.holder.OrderDetailStatusHolder;
import com.dalrolix.mmzj.mvp.order.holder.OrderDetailWuliuHolder;

public class OrderDetailAdapter extends RecyclerView.Adapter {
    /**
     * View type keys only need to be distinct, and getItemViewType and onCreateViewHolder must
     * agree on them; the status row has two keys because its two variants inflate different
     * layouts into the same holder class.
     */
    private final int TYPE_STATUS_HINT = 0;
    private final int TYPE_STATUS_NO_HINT = 1;
    private final int TYPE_WULIU = 2;
    private final int TYPE_GOODS = 3;
    private final int TYPE_PRICE = 4;
    private final int TYPE_INFO = 5;

    private Context mContext;
    /**
     * Read by getItemViewType to pick the status layout and passed unchanged to every holder on
     * bind.
     */
    private int orderStatus;

    public OrderDetailAdapter(Context mContext, int orderStatus){
        this.mContext = mContext;
        this.orderStatus = orderStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_STATUS_HINT:
                return new OrderDetailStatusHolder(inflater.inflate(R.layout.item_order_detail_status_hint, parent, false));
            case TYPE_STATUS_NO_HINT:
                return new OrderDetailStatusHolder(inflater.inflate(R.layout.item_order_detail_status_no_hint, parent, false));
            case TYPE_WULIU:
                return new OrderDetailWuliuHolder(inflater.inflate(R.layout.item_order_detail_wuliu, parent, false));
            case TYPE_GOODS:
                return new OrderDetailGoodsHolder(inflater.inflate(R.layout.item_order_detail_goods, parent, false));
            case TYPE_PRICE:
                return new OrderDetailPriceHolder(inflater.inflate(R.layout.item_order_detail_price, parent, false));
            case TYPE_INFO:
                return new OrderDetailInfoHolder(inflater.inflate(R.layout.item_order_detail_info, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All six holders created above implement the interface, so every row receives the status.
        if (holder instanceof IBaseOrderDetailHolder) {
            ((IBaseOrderDetailHolder) holder).setData(orderStatus);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // ORDER_STATUS_DFH (2) and ORDER_STATUS_DSH (3) get the hint layout and every other status
        // the no-hint one; for example status 5 gives TYPE_STATUS_NO_HINT.
        if (position == 0) {
            if (orderStatus != OrderStatusBean.ORDER_STATUS_DFH && orderStatus != OrderStatusBean.ORDER_STATUS_DSH) {
                return TYPE_STATUS_NO_HINT;
            } else {
                return TYPE_STATUS_HINT;
            }
        } else if (position == 1) {
            return TYPE_WULIU;
        } else if (position == 2) {
            return TYPE_GOODS;
        } else if (position == 3) {
            return TYPE_PRICE;
        } else if (position == 4) {
            return TYPE_INFO;
        } else {
            // Positions above 4 fall back to the hint status type; with getItemCount at 5 they are
            // not requested.
            return TYPE_STATUS_HINT;
        }
    }

    @Override
    public int getItemCount() {
        // The count is constant: the five sections above, whatever the status.
        return 5;
    }

}
