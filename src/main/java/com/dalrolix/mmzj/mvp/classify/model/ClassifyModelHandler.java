/*
 * Supplies the classify screen's network data by handing each request straight to the inherited
 * mApiWrapper. One call fetches the list of top-level category tabs, and the other fetches one
 * page of goods for a list of id strings and a page number. Nothing is cached or changed on the
 * way.
 */
package com.dalrolix.mmzj.mvp.classify.model;

import com.dalrolix.common.base.BaseModelHandler;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.common.network.resultBean.RTabGoodsBean;
import com.dalrolix.mmzj.mvp.classify.contact.IClassifyContact;

import io.reactivex.Flowable;

import java.util.List;

public class ClassifyModelHandler extends BaseModelHandler implements IClassifyContact.IClassifyModelHandler {

    @Override
    public Flowable<ResultVo<List<RClassifyTabsInfo.ClassifyOneTab>>> getCategoryTabByParam() {
        return mApiWrapper.getCategoryTabByParam();
    }

    @Override
    public Flowable<ResultVo<RTabGoodsBean>> getTabGoodsList(List<String> tabBrandIdsKeyList, int goodsPageNo) {
        return mApiWrapper.getTabGoodsList(tabBrandIdsKeyList, goodsPageNo);
    }
}
