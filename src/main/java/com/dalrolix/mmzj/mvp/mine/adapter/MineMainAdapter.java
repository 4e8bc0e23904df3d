/*
 * Adapter for the personal page that places fixed rows above a list of goods. getItemViewType maps
 * position 0 to the head type, position 1 to the service type and every later position to the
 * goods type. onCreateViewHolder inflates a layout and holder for each type. onBindViewHolder
 * picks the binding by holder class. Goods rows read mList at the adapter position minus
 * getFixedCount, and the item count is those 2 fixed rows plus mList's size.
 */
package com.dalrolix.mmzj.mvp.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.marketing.holder.GoodsShuHolder;
import com.dalrolix.mmzj.mvp.mine.holder.MineMainHeadHolder;
import com.dalrolix.mmzj.mvp.mine.holder.MineMainInfoHolder;
import com.dalrolix.mmzj.mvp.mine.holder.MineMainServiceHolder;
import com.dalrolix.mmzj.mvp.mine.holder.MineMainadvertisingHolder;
import com.dalrolix.mmzj.mvp.mine.view.MineMainFragment;

import java.util.List;

/**
 * 我的页面Adapter
 */
public class MineMainAdapter extends RecyclerView.Adapter {

    /**
     * head
     */
    private static final int TYPE_MINE_HEAD = 1;
    /**
     * information
     */
    private static final int TYPE_MINE_INFO = 2;
    /** Service */
    private static final int TYPE_MINE_SERVICE = 3;
    /** advertising */
    private static final int TYPE_MINE_ADVERTISING = 4;
    /** goods title */
    private static final int TYPE_MINE_GOODS_TITLE = 5;
    /** goods */
    private static final int TYPE_MINE_GOODS = 6;

    /**
     * Goods rows read this list at the adapter position minus getFixedCount.
     */
    private List<RGoodsItemBean> mList = Lists.newArrayList();

    private Context mContext;
    private MineMainFragment mMineMainFragment;


    /**
     * Reads the context from the fragment at construction, so the fragment should already be
     * attached.
     */
    public MineMainAdapter(MineMainFragment fragment) {
        this.mContext = fragment.getContext();
        mMineMainFragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case TYPE_MINE_HEAD:
                View mHeadView = inflater.inflate(R.layout.item_mine_main_head, parent, false);
                return new MineMainHeadHolder(mHeadView, mMineMainFragment);
            case TYPE_MINE_INFO:
                View mInformationView = inflater.inflate(R.layout.item_mine_main_info, parent, false);
                return new MineMainInfoHolder(mInformationView, mContext);
            case TYPE_MINE_SERVICE:
                View mServiceView = inflater.inflate(R.layout.item_mine_main_service, parent, false);
                return new MineMainServiceHolder(mServiceView, mContext);
            case TYPE_MINE_ADVERTISING:
                View mAdvertisingView = inflater.inflate(R.layout.item_mine_main_advertising, parent, false);
                return new MineMainadvertisingHolder(mAdvertisingView);
            case TYPE_MINE_GOODS_TITLE:
                View mTitleView = inflater.inflate(R.layout.item_mine_main_goods_title, parent, false);
                // The title row needs no binding, so a bare anonymous ViewHolder wraps it.
                return new RecyclerView.ViewHolder(mTitleView) {};
            case TYPE_MINE_GOODS:
                View mGoodsView = inflater.inflate(R.layout.item_goods_shu, parent, false);
                return new GoodsShuHolder(mGoodsView, mContext);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each check tests one holder class, so only the branch matching the created holder runs.
        if (holder instanceof MineMainHeadHolder) {
            ((MineMainHeadHolder) holder).setData();
        }

        if (holder instanceof MineMainInfoHolder) {
            ((MineMainInfoHolder) holder).setData();
        }

        if (holder instanceof MineMainServiceHolder) {
            ((MineMainServiceHolder) holder).setData();
        }

        if (holder instanceof MineMainadvertisingHolder) {
            ((MineMainadvertisingHolder) holder).setData();
        }

        // Offsets by the fixed rows. For example, position 5 reads mList index 3 and passes 3 as
        // the item's index.
        if (holder instanceof GoodsShuHolder) {
            ((GoodsShuHolder) holder).setData(mList.get(position - getFixedCount()), position - getFixedCount());
        }
    }

    @Override
    public int getItemCount() {
        // For example, 8 goods give 10 rows.
        return getFixedCount() + mList.size();
    }

    /**
     * 获取固定数量
     */
    public int getFixedCount() {
        // This value must match the number of positions that getItemViewType maps to fixed rows
        // before the goods.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_MINE_HEAD;
        } else if (position == 1) {
            return TYPE_MINE_SERVICE;
        } else {
            return TYPE_MINE_GOODS;
        }
    }
}
