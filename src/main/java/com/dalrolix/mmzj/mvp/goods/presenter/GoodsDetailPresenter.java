/*
 * Loads one product's detail for GoodsDetailActivity through GoodsModelHandler. On success the
 * bean's pictures are sorted into banner and single images and a display price is set before the
 * bean reaches the view. The progress dialog shown at the start is closed on both paths.
 */
package com.dalrolix.mmzj.mvp.goods.presenter;

import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.libs.utils.bigdecimal.PriceShowUtils;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RActivityItemBean;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.mvp.goods.model.GoodsModelHandler;
import com.dalrolix.mmzj.mvp.goods.view.GoodsDetailActivity;

import java.util.List;

public class GoodsDetailPresenter extends BasePresenter<GoodsDetailActivity, GoodsModelHandler> {

    /**
     * A null or empty flag returns at once without a request; a request that is made is kept with
     * addSubscription, but neither callback acts on its result.
     */
    public void getActivityInfo(String  flag){
        if(TextUtils.isEmpty(flag)){
            return;
        }
        addSubscription(mModel.getActivityInfo(flag).subscribeWith(new HttpSubscriber<List<RActivityItemBean>>() {
            @Override
            public void success(ResultVo<List<RActivityItemBean>> t) {

            }

            @Override
            public void error(BaseRequestException exception) {

            }
        }));
    }

    public void getGoodsDetailInfo(String goodsId){
        mView.showProgressDialog();
        addSubscription(mModel.getGoodsDetailInfo(goodsId).subscribeWith(new HttpSubscriber<RGoodsDetailBean>() {
            @Override
            public void success(ResultVo<RGoodsDetailBean> t) {
                initData(t.getData());
            }

            @Override
            public void error(BaseRequestException exception) {
                mView.dismissProgressDialog();
                mView.getGoodsDetailError(exception);
            }
        }));
    }

    private void initData(RGoodsDetailBean info) {
        // Each picture is routed by storage type. Type 2 goes into the banner list in order, and
        // types 3, 4 and 5 set one image each, with a later picture of the same type overwriting
        // an earlier one. Any other type is dropped. For types 2, 3, 2 the banner list holds the
        // first and third pictures.
        List<RGoodsDetailBean.PicInfo> picList = info.getPicList();
        List<String> list = Lists.newArrayList();
        for (RGoodsDetailBean.PicInfo picInfo : picList) {
            String pic = picInfo.getPic();
            if(picInfo.getStorageType() == 2) {
                list.add(pic);
            } else if(picInfo.getStorageType() == 3) {
                info.setGoodDetailImg(pic);
            } else if(picInfo.getStorageType() == 4) {
                info.setLeaseManualImg(pic);
            } else if(picInfo.getStorageType() == 5) {
                info.setCommonIssueImag(pic);
            }
        }
        info.setBannerImgs(list);
        // The show price is the default SKU's monthly price as formatted by PriceShowUtils.
        info.setShowPrice(PriceShowUtils.getRentPrice(info.getDefaultGoodsSkus().getMonthlyPrice()));
        // Dismissing only here keeps the dialog up until the bean is fully filled in.
        mView.dismissProgressDialog();
        mView.getGoodsDetailSuccess(info);
    }
}
