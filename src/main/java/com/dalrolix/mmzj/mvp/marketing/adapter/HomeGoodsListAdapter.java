/*
 * Feeds a RecyclerView with a list of RGoodsItemBean, one GoodsShuHolder row per item, each
 * inflated from item_goods_shu. The list is kept by reference, so changes the caller makes to it
 * appear only after the caller notifies the adapter.
 */
package com.dalrolix.mmzj.mvp.marketing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.marketing.holder.GoodsShuHolder;

import java.util.List;

public class HomeGoodsListAdapter extends RecyclerView.Adapter {
    private List<RGoodsItemBean> mDatas;
    private Context mContext;

    public HomeGoodsListAdapter(Context mContext, List<RGoodsItemBean> mData) {
        this.mContext = mContext;
        this.mDatas = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_shu, parent, false);
        return new GoodsShuHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder is created as a GoodsShuHolder in onCreateViewHolder, so this check passes;
        // the row position is passed along with the item.
        if (holder instanceof GoodsShuHolder) {
            ((GoodsShuHolder) holder).setData(mDatas.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        // When CollectionUtil reports the list empty, zero rows are shown and size() is not
        // reached.
        return CollectionUtil.isCollectionEmpty(mDatas) ? 0 : mDatas.size();
    }
}
