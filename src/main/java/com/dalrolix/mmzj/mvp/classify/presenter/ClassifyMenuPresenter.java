/*
 * Loads one page of goods for a list of category ids and reports the outcome to the menu fragment.
 * On success it passes the response's records with the requested page number, and on failure it
 * passes the request exception.
 */
package com.dalrolix.mmzj.mvp.classify.presenter;

import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RTabGoodsBean;
import com.dalrolix.mmzj.mvp.classify.model.ClassifyModelHandler;
import com.dalrolix.mmzj.mvp.classify.view.ClassifyMenuFragment;

import java.util.ArrayList;

public class ClassifyMenuPresenter extends BasePresenter<ClassifyMenuFragment, ClassifyModelHandler> {

    public void getGoodsList(ArrayList<String> idList, int page) {
        addSubscription(mModel.getTabGoodsList(idList, page)
                .subscribeWith(new HttpSubscriber<RTabGoodsBean>() {
                    @Override
                    public void success(ResultVo<RTabGoodsBean> t) {
                        // page is passed back unchanged. The view clears its list when page is 1
                        // and otherwise appends, so a first page replaces the goods and a later
                        // page adds to them.
                        mView.getGoodsListSuccess(t.getData().getRecords(), page);
                    }

                    @Override
                    public void error(BaseRequestException e) {
                        mView.getGoodsListError(e);
                    }
                }));
    }

}
