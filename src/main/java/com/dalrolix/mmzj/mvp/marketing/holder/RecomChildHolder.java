/*
 * Shows one product in a recommendation list: its thumbnail, its name and its lowest price with a
 * per-day tail. Tapping the cell opens the product detail page.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.libs.utils.bigdecimal.PriceShowUtils;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.PriceTextView;

import java.util.concurrent.TimeUnit;

/**
 * 类描述：商品图片以及文字 holder
 */
public class RecomChildHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private ImageView mGoodsImg;
    private TextView mGoodsTitle;
    private PriceTextView mGoodsPrice;

    public RecomChildHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mGoodsImg = itemView.findViewById(R.id.item_recom_child_image);
        mGoodsTitle = itemView.findViewById(R.id.item_recom_child_title);
        mGoodsPrice = itemView.findViewById(R.id.item_recom_child_price);
    }

    public void setData(RGoodsItemBean mInfo) {
        ImageLoaderTools.loadOriginalImage(mContext, mInfo.getThumbnailUrl(), mGoodsImg, -1);
        mGoodsTitle.setText(mInfo.getGoodsName());
        // The price shown is getRentPrice applied to the lowest price, and the "/天" tail marks it
        // as a daily rate.
        mGoodsPrice.setShowPriceWithTail(PriceShowUtils.getRentPrice(mInfo.getLowestPrice()), "/天");
        // Taps are throttled to one per 600 ms. The route passes the product id under the key
        // goodsId and is navigated from the holder's context.
        RxView.clicks(itemView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            //商品详情
            ARouter.getInstance().build("/goods/GoodsDetailActivity").withString("goodsId", mInfo.getId()).navigation(mContext);
        });
    }
}
