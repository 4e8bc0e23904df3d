/*
 * Loads one page of a home product list for HomeGoodsListFragment and passes either the result or
 * the error back to it.
 */
package com.dalrolix.mmzj.mvp.marketing.persenter;

import android.os.Bundle;

import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.mvp.marketing.model.MarketingModelHandler;
import com.dalrolix.mmzj.mvp.marketing.view.HomeGoodsListFragment;

import java.util.List;

public class HomeGoodsListPersenter extends BasePresenter<HomeGoodsListFragment, MarketingModelHandler> {



    /**
     * 获取商品列表数据
     */
    public void getHomeGoodsList(int page) {
        Bundle arguments = mView.getArguments();
        // The list id is read from the fragment's arguments under the key that getID returns, so
        // the fragment must carry an arguments Bundle holding it, or this throws.
        String id = arguments.getString(mView.getID());
        addSubscription(mModel.getHomeGoodsList(id,page)
                .subscribeWith(new HttpSubscriber<List<RGoodsItemBean>>() {
                    @Override
                    public void success(ResultVo<List<RGoodsItemBean>> t) {
                        // The requested page is returned along with the data, so the result says
                        // which page it fills.
                        mView.getGoodsListSuccess(t.getData(),page);
                    }

                    @Override
                    public void error(BaseRequestException e) {
                        mView.getGoodsListError(e);
                    }
                }));
    }

}
