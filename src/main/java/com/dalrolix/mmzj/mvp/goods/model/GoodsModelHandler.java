/*
 * Thin model layer for the goods screens: each method forwards its arguments unchanged to the
 * inherited mApiWrapper and returns the resulting Flowable, so the presenters do the subscribing
 * and handle results and errors.
 */
package com.dalrolix.mmzj.mvp.goods.model;

import com.dalrolix.common.base.BaseModelHandler;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RActivityItemBean;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.mvp.goods.contact.IGoodsContact;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Holds no state of its own; mApiWrapper comes from BaseModelHandler.
 */
public class GoodsModelHandler extends BaseModelHandler implements IGoodsContact.IGoodsModelHandler {

    @Override
    public Flowable<ResultVo<List<RGoodsItemBean>>> getHomeGoodsList(String id, int page) {
        return mApiWrapper.getHomeGoodsList(id,page);
    }

    @Override
    public Flowable<ResultVo<RGoodsDetailBean>> getGoodsDetailInfo(String goodsId) {
        return mApiWrapper.getGoodsDetailInfo(goodsId);
    }

    @Override
    public Flowable<ResultVo<List<RActivityItemBean>>> getActivityInfo(String flag) {
        return mApiWrapper.getActivityInfo(flag);
    }
}
