/*
 * Shows a list of goods beans in a RecyclerView, each row inflated from item_goods_heng and filled
 * by GoodsHengHolder.setData with the bean at its position.
 */
package com.dalrolix.mmzj.mvp.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.marketing.holder.GoodsHengHolder;

import java.util.List;

public class ClassifyNewRightAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Kept by reference; changes made by the caller show only after the adapter is notified.
     */
    private List<RGoodsItemBean> mDatas;

    public ClassifyNewRightAdapter(Context mContext, List<RGoodsItemBean> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_heng, parent, false);
        return new GoodsHengHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder returns only GoodsHengHolder, so this check passes for every row.
        if (holder instanceof GoodsHengHolder) {
            ((GoodsHengHolder) holder).setData(mDatas.get(position));
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return CollectionUtil.isCollectionEmpty(mDatas) ? 0 : mDatas.size();
    }
}
