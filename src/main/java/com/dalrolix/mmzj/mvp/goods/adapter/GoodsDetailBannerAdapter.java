/*
 * Adds nothing to Banner.BannerPagerAdapter beyond passing it the list of page views built by the
 * caller.
 */
package com.dalrolix.mmzj.mvp.goods.adapter;

import android.view.View;

import com.dalrolix.common.widgets.banner.Banner;

import java.util.List;

/**
 * 商品详情轮播图：每页是一个已经创建好的View（ImageView）
 */
public class GoodsDetailBannerAdapter extends Banner.BannerPagerAdapter {

    public GoodsDetailBannerAdapter(List<View> views) {
        super(views);
    }
}
