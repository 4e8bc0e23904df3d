/*
 * Binds the price and title row of the goods detail. It shows the current price, shows a struck
 * line price only when one exists, and adds a fineness tag before the goods name when the bean has
 * one.
 */
package com.dalrolix.mmzj.mvp.goods.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.PriceTextView;
import com.dalrolix.mmzj.common.widgets.TitleUtils;

public class GoodsDetailInfoHolder extends RecyclerView.ViewHolder {
    private PriceTextView mPriceView;
    private PriceTextView mPriceDeleteView;
    private TextView mTitleView;

    private Context mContext;

    public GoodsDetailInfoHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mPriceView = itemView.findViewById(R.id.item_goods_detail_price);
        mPriceDeleteView = itemView.findViewById(R.id.item_goods_detail_price_delete);
        mTitleView = itemView.findViewById(R.id.item_goods_detail_title);
    }

    public void setData(RGoodsDetailBean rGoodsDetailBean) {
        // The current price is shown with the per-day tail text passed to PriceTextView. The line
        // price below uses a per-month tail.
        mPriceView.setShowPriceWithTail(rGoodsDetailBean.getShowPrice(), "/天");
        // TextUtils.isEmpty treats null as empty, so a missing line price hides the view. Setting
        // VISIBLE in the other branch restores it on a recycled holder.
        if (TextUtils.isEmpty(rGoodsDetailBean.getLinePrice())) {
            mPriceDeleteView.setVisibility(View.GONE);
        } else {
            mPriceDeleteView.setVisibility(View.VISIBLE);
            mPriceDeleteView.setShowPriceWithTail(rGoodsDetailBean.getLinePrice(), "/月");
        }

        // Without fineness the title is the plain name. With it, TitleUtils composes the tag and
        // the name into the title view for the goods detail scene.
        if (TextUtils.isEmpty(rGoodsDetailBean.getFineness())) {
            mTitleView.setText(rGoodsDetailBean.getGoodsDetailsName());
        } else {
            TitleUtils.titleTipUtils(mContext, mTitleView, rGoodsDetailBean.getFineness(), rGoodsDetailBean.getGoodsDetailsName(), TitleUtils.SCENE_TYPE_GOODS_DETAIL);
        }
    }
}
