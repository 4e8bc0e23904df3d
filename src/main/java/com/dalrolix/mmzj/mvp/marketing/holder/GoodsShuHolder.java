/*
 * Binds a goods entry into one cell of a two-column grid. The constructor makes the image a square
 * sized to half the usable screen width. setData mirrors the card margins by position parity, so
 * both columns get a 12 dp outer edge and a 3 dp inner margin, then fills the image, the title,
 * the per-day price and a throttled tap that opens the goods detail route.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.libs.utils.bigdecimal.PriceShowUtils;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.ActivityManager;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.widgets.PriceTextView;
import com.dalrolix.mmzj.common.widgets.TitleUtils;

import java.util.concurrent.TimeUnit;

public class GoodsShuHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private CardView mCardView;

    private ImageView mMainImage;
    private PriceTextView mPriceView;
    private TextView mTvTitle;

    private int mMarginLeft;
    private int mMarginRight;
    private int mMarginTop;
    /**
     * One params object is created in the constructor and given new margins on each bind, rather
     * than new params being allocated per item.
     */
    private FrameLayout.LayoutParams mParam;

    public GoodsShuHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mCardView = (CardView) itemView;
        mMainImage = itemView.findViewById(R.id.goods_main_img);
        mPriceView = itemView.findViewById(R.id.goods_main_price);
        mTvTitle = itemView.findViewById(R.id.goods_main_title);

        mMarginLeft = DensityUtil.dp2px(mContext, 12);
        mMarginRight = DensityUtil.dp2px(mContext, 3);
        mMarginTop = DensityUtil.dp2px(mContext, 8);
        // Each column loses 12 dp + 3 dp of margin, and there are two columns. For example, a 1080
        // px screen at density 3 gives (1080 - (36 + 9) * 2) / 2 = 495 px per image.
        int width = (DensityUtil.getScreenWidth(mContext) - (mMarginLeft + mMarginRight) * 2) / 2;
        // The cast requires the image's parent in the item layout to be a RelativeLayout. Width
        // and height are set to the same value to make the image square.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mMainImage.getLayoutParams();
        param.width = width;
        param.height = width;
        mMainImage.setLayoutParams(param);
        mParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }


    public void setData(RGoodsItemBean mInfo, int position) {

        // Even positions sit in the left column, with 12 dp on the left and 3 dp on the right. Odd
        // positions swap these, so position 3 gets 3 dp on the left and 12 dp on the right.
        if (position % 2 == 0) {
            mParam.setMargins(mMarginLeft, mMarginTop, mMarginRight, 0);
        } else {
            mParam.setMargins(mMarginRight, mMarginTop, mMarginLeft, 0);
        }

        mCardView.setLayoutParams(mParam);

        ImageLoaderTools.loadOriginalImage(ActivityManager.getInstance().getCurrentActivity(),
                mInfo.getThumbnailUrl(),
                mMainImage, -1);


        // When a fineness value is present, TitleUtils builds the title from it and the name for
        // the goods item scene. Otherwise the plain name is shown.
        if (TextUtils.isEmpty(mInfo.getFineness())) {
            mTvTitle.setText(mInfo.getGoodsName());
        } else {
            TitleUtils.titleTipUtils(mContext, mTvTitle, mInfo.getFineness(), mInfo.getGoodsName(), TitleUtils.SCENE_TYPE_GOODS_ITEM);
        }

        String price = PriceShowUtils.getRentPrice(mInfo.getLowestPrice());
        mPriceView.setShowPriceWithTail(price, "/天");

        RxView.clicks(itemView).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            ARouter.getInstance().build("/goods/GoodsDetailActivity")
                    .withString("goodsId", mInfo.getId())
                    .navigation(mContext);
        });
    }

}
