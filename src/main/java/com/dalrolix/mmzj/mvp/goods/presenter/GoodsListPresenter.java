/*
 * Fetches one page of the goods list for GoodsListActivity through GoodsModelHandler and passes
 * the items, or the error, back to the view.
 */
package com.dalrolix.mmzj.mvp.goods.presenter;

import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.mmzj.mvp.goods.model.GoodsModelHandler;
import com.dalrolix.mmzj.mvp.goods.view.GoodsListActivity;

import java.util.List;

public class GoodsListPresenter extends BasePresenter<GoodsListActivity,GoodsModelHandler> {

    public void getHomeGoodsList(int page){

        // The id is read from the view's field on each call, so it must be set before the first
        // request.
        String id = mView.id;

        addSubscription(mModel.getHomeGoodsList(id,page).subscribeWith(new HttpSubscriber<List<RGoodsItemBean>>() {
            @Override
            public void success(ResultVo<List<RGoodsItemBean>> t) {
                // The requested page is passed back with the data so the view knows which page the
                // items belong to.
                mView.getGoodsListSuccess(t.getData(),page);
            }

            @Override
            public void error(BaseRequestException exception) {
                mView.getGoodsListError(exception);
            }
        }));
    }
}
