/*
 * Declares the marketing screen contract: a model handler whose two calls return RxJava Flowables
 * wrapping ResultVo responses for the home page data and for a paged goods list, plus one view
 * interface per screen that receives either the parsed result or a BaseRequestException.
 */
package com.dalrolix.mmzj.mvp.marketing.contact;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.base.interfaces.IBaseView;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;

import io.reactivex.Flowable;

import java.util.List;

public interface IMarketingContact {

    interface IMarketingModelHandler extends IBaseModelHandler {
        Flowable<ResultVo<RHomeMainBean>> getHomeMainData();

        Flowable<ResultVo<List<RGoodsItemBean>>> getHomeGoodsList(String id, int page);
    }

    interface IHomeMainView extends IBaseView {
        void getHomeDataSuccess(RHomeMainBean result);

        void getHomeDataFail(BaseRequestException mException);
    }


    interface IHomeGoodsListView extends IBaseView {
        /**
         * The page number is passed back with the results so the view can tell which page of the
         * getHomeGoodsList request this list belongs to.
         */
        void getGoodsListSuccess(List<RGoodsItemBean> result, int page);

        void getGoodsListError(BaseRequestException mException);

    }
}
