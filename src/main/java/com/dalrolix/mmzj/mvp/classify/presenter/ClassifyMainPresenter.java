/*
 * Requests the category tabs through the model and hands the returned list to the main fragment's
 * getClassifyTabSuccess. The subscription is registered through addSubscription.
 */
package com.dalrolix.mmzj.mvp.classify.presenter;

import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.mmzj.mvp.classify.model.ClassifyModelHandler;
import com.dalrolix.mmzj.mvp.classify.view.ClassifyMainFragment;

import java.util.List;

public class ClassifyMainPresenter extends BasePresenter<ClassifyMainFragment, ClassifyModelHandler> {

    public void getCategoryTabByParam() {
        addSubscription(mModel.getCategoryTabByParam()
                .subscribeWith(new HttpSubscriber<List<RClassifyTabsInfo.ClassifyOneTab>>(false) {
                    @Override
                    public void success(ResultVo<List<RClassifyTabsInfo.ClassifyOneTab>> t) {
                        mView.getClassifyTabSuccess(t.getData());
                    }

                    // The body is empty, so a failed request never reaches the view, and its tab
                    // lists stay as they were.
                    @Override
                    public void error(BaseRequestException e) {

                    }
                }));
    }
}
