/*
 * Sizes and fills a four-tile block of a list: two taller cards on top and two shorter ones below,
 * each wrapping one image. The constructor sizes all four cards once from the screen width.
 * setData then loads an image into each tile from list entries 0 to 3, and sends a tap on each
 * card to LinkHelper with the matching entry.
 */
package com.dalrolix.mmzj.mvp.marketing.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：首页主要Fragment Holder 的 腰部资源四图
 */
public class HomeMainWaistResourseHolder extends RecyclerView.ViewHolder {


    private Context mContext;
    private CardView topLeftLayout, topRightLayout, bottomLeftLayout, bottomRightLayout;
    private ImageView topLeft, topRight, bottomLeft, bottomRight;

    public HomeMainWaistResourseHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        topLeftLayout = itemView.findViewById(R.id.item_home_wait_resources_top_left_layout);
        topRightLayout = itemView.findViewById(R.id.item_home_wait_resources_top_right_layout);
        bottomLeftLayout = itemView.findViewById(R.id.item_home_wait_resources_bottom_left_layout);
        bottomRightLayout = itemView.findViewById(R.id.item_home_wait_resources_bottom_right_layout);

        topLeft = itemView.findViewById(R.id.item_home_wait_resources_top_left);
        topRight = itemView.findViewById(R.id.item_home_wait_resources_top_right);
        bottomLeft = itemView.findViewById(R.id.item_home_wait_resources_bottom_left);
        bottomRight = itemView.findViewById(R.id.item_home_wait_resources_bottom_right);
        // Two cards per row share the screen width less 32 dp; for example, a 1080 px screen with
        // 32 dp at 96 px gives (1080 - 96) / 2 = 492 px per card.
        int cardWith = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dp2px(mContext, 32)) / 2;
        setTopViewStyle(cardWith, topLeftLayout);
        setTopViewStyle(cardWith, topRightLayout);
        setBottomViewStyle(cardWith, bottomLeftLayout);
        setBottomViewStyle(cardWith, bottomRightLayout);
    }

    /**
     * The list must hold at least four entries, in the order top-left, top-right, bottom-left,
     * bottom-right; a shorter list throws when it is indexed.
     */
    public void setData(List<RHomeMainBean.Info> mList) {
        ImageLoaderTools.loadOriginalImage(mContext, mList.get(0).getImgUrl(), topLeft, -1);
        ImageLoaderTools.loadOriginalImage(mContext, mList.get(1).getImgUrl(), topRight, -1);
        ImageLoaderTools.loadOriginalImage(mContext, mList.get(2).getImgUrl(), bottomLeft, -1);
        ImageLoaderTools.loadOriginalImage(mContext, mList.get(3).getImgUrl(), bottomRight, -1);
        // throttleFirst lets the first tap through and drops any further taps on the same card for
        // the next 600 ms.
        RxView.clicks(topLeftLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> LinkHelper.toIntent(mList.get(0)));
        RxView.clicks(topRightLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> LinkHelper.toIntent(mList.get(1)));
        RxView.clicks(bottomLeftLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> LinkHelper.toIntent(mList.get(2)));
        RxView.clicks(bottomRightLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> LinkHelper.toIntent(mList.get(3)));
    }

    private void setTopViewStyle(int cardWith, View view) {
        // The cast requires each card's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = cardWith;
        // Keeps a 172:140 width-to-height ratio. Multiplying before dividing stops integer
        // division from rounding the ratio to zero, so a card 492 px wide gets 68880 / 172 = 400
        // px high.
        params.height = cardWith * 140 / 172;
        view.setLayoutParams(params);
    }

    private void setBottomViewStyle(int cardWith, View view) {//172*70
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.width = cardWith;
        // Bottom cards use 172:70, half the top height, so a card 492 px wide gets 200 px high.
        params.height = cardWith * 70 / 172;
        view.setLayoutParams(params);
    }
}
