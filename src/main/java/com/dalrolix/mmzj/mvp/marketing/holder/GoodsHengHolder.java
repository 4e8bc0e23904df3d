/*
 * Binds one goods entry into a list row. setData loads the thumbnail, writes the name, shows the
 * fineness label only when it has text, formats the lowest price as a rent price with a per-day
 * tail, and routes a tap to the goods detail screen with the item id. Views are looked up once in
 * the constructor and reused on every bind.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.text.TextUtils;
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

public class GoodsHengHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    private ImageView mMainImage;
    private PriceTextView mPriceView;
    private TextView mTvTitle;
    private TextView mTvLable;

    public GoodsHengHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mMainImage = itemView.findViewById(R.id.goods_main_img);
        mPriceView = itemView.findViewById(R.id.goods_main_price);
        mTvTitle = itemView.findViewById(R.id.goods_main_title);
        mTvLable = itemView.findViewById(R.id.goods_main_label);
    }

    public void setData(RGoodsItemBean mInfo) {

        ImageLoaderTools.loadOriginalImage(mContext, mInfo.getThumbnailUrl(), mMainImage, -1);

        mTvTitle.setText(mInfo.getGoodsName());

        // An empty or null fineness hides the label with GONE so it takes no space. The else
        // branch must set VISIBLE again because a recycled row may have hidden the label earlier.
        if (TextUtils.isEmpty(mInfo.getFineness())) {
            mTvLable.setVisibility(View.GONE);
        } else {
            mTvLable.setVisibility(View.VISIBLE);
            mTvLable.setText(mInfo.getFineness());
        }

        String price = PriceShowUtils.getRentPrice(mInfo.getLowestPrice());
        mPriceView.setShowPriceWithTail(price, "/天");

        // throttleFirst lets the first tap through and drops further taps for 600 ms, so a quick
        // double tap opens the detail page only once.
        RxView.clicks(itemView).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            ARouter.getInstance().build("/goods/GoodsDetailActivity")
                    .withString("goodsId", mInfo.getId())
                    .navigation(mContext);
        });
    }
}
