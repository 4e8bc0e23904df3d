/*
 * Declares the contracts of the goods screens. The model handler returns RxJava Flowables wrapping
 * ResultVo results for a paged goods list, one goods detail and its activity info. Two view
 * interfaces receive either the list or the detail, or the request error that replaced it.
 */
package com.dalrolix.mmzj.mvp.goods.contact;

import androidx.annotation.NonNull;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.base.interfaces.IBaseView;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RActivityItemBean;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;

import io.reactivex.Flowable;

import java.util.List;

public interface IGoodsContact {
    interface IGoodsModelHandler extends IBaseModelHandler {
        /**
         * The page number given here is handed back in getGoodsListSuccess, so the view knows
         * which page a list belongs to.
         */
        Flowable<ResultVo<List<RGoodsItemBean>>> getHomeGoodsList(String targetID, int page);

        Flowable<ResultVo<RGoodsDetailBean>> getGoodsDetailInfo(String goodsId);

        Flowable<ResultVo<List<RActivityItemBean>>> getActivityInfo(String goodsID);
    }

    interface IGoodsListView extends IBaseView {
        void getGoodsListSuccess(List<RGoodsItemBean> goodsListBeans, int page);

        void getGoodsListError(BaseRequestException errorInfo);
    }

    interface IGoodsDetailView extends IBaseView {
        /**
         * Both callbacks promise a non-null argument, so implementations need no null check.
         */
        void getGoodsDetailSuccess(@NonNull RGoodsDetailBean responseBean);

        void getGoodsDetailError(@NonNull BaseRequestException errorInfo);
    }
}
