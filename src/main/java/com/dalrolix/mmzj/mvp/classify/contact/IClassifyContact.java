/*
 * Groups the contracts for the classify screens. The main view receives the first-level tabs; the
 * menu view receives one page of goods together with that page number, or a request error. The
 * model handler supplies both kinds of data as Flowables of ResultVo.
 */
package com.dalrolix.mmzj.mvp.classify.contact;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.base.interfaces.IBaseView;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.network.resultBean.RTabGoodsBean;

import io.reactivex.Flowable;

import java.util.List;

public interface IClassifyContact {
    interface IClassifyMainView extends IBaseView {
        void getClassifyTabSuccess(List<RClassifyTabsInfo.ClassifyOneTab> list);
    }

    interface IClassifyMenuView extends IBaseView {
        void getGoodsListSuccess(List<RGoodsItemBean> list, int page);

        void getGoodsListError(BaseRequestException e);
    }

    interface IClassifyModelHandler extends IBaseModelHandler {
        Flowable<ResultVo<List<RClassifyTabsInfo.ClassifyOneTab>>> getCategoryTabByParam();

        /**
         * Returns one page of goods for the given category ids, wrapped in RTabGoodsBean rather
         * than the plain list that getGoodsListSuccess takes.
         */
        Flowable<ResultVo<RTabGoodsBean>> getTabGoodsList(List<String> categoryIds, int page);
    }
}
