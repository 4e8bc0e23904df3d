/*
 * Fetches the home page data and turns its goods-like entries into tabs, held in one MyHomeTabBean
 * that is kept across calls. It then selects the first tab and hands the data, with that tab bean
 * attached, to HomeMainFragment. A failed request goes to getHomeDataFail instead.
 */
package com.dalrolix.mmzj.mvp.marketing.persenter;

import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.HomeTabBean;
import com.dalrolix.common.network.resultBean.MyHomeTabBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.mvp.marketing.model.MarketingModelHandler;
import com.dalrolix.mmzj.mvp.marketing.view.HomeMainFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeMainPersenter extends BasePresenter<HomeMainFragment, MarketingModelHandler> {

    /**
     * Reused for every load, so each response delivered to the view carries this same tab object.
     */
    private MyHomeTabBean myHomeTabBean = new MyHomeTabBean();

    /**
     * 获取首页数据
     */
    public void getHomeData() {
        addSubscription(mModel.getHomeMainData()
                .subscribeWith(new HttpSubscriber<RHomeMainBean>(false) {
                    @Override
                    public void success(ResultVo<RHomeMainBean> t) {
                        initData(t.getData());

                    }

                    @Override
                    public void error(BaseRequestException e) {
                        mView.getHomeDataFail(e);
                    }
                }));
    }

    /**
     * 初始化数据
     */
    private void initData(RHomeMainBean mData) {
        List<RHomeMainBean.Info> mLikesTabList = mData.getGoodsLikeList();
        // If the response has no entries, the tabs from the previous load are kept rather than
        // cleared.
        if (!CollectionUtil.isCollectionEmpty(mLikesTabList)) {
            List<HomeTabBean> mTabs = new ArrayList<>();
            for (RHomeMainBean.Info info : mLikesTabList) {
                mTabs.add(new HomeTabBean(info.getAdvertisingName(), info.getDescName(), info.getId()));
            }

            // An existing list is refilled in place rather than replaced, so whatever already
            // holds the list returned by getmTabs sees the new tabs.
            if (myHomeTabBean.getmTabs() != null) {
                myHomeTabBean.getmTabs().clear();
                myHomeTabBean.getmTabs().addAll(mTabs);
            } else {
                myHomeTabBean.setmTabs(mTabs);
            }
        }

        // Each load resets the selection to the first tab: with three tabs, tab 0 ends up checked
        // and tabs 1 and 2 unchecked.
        myHomeTabBean.setmCheckPosition(0);
        if (!CollectionUtil.isCollectionEmpty(myHomeTabBean.getmTabs())) {
            for (HomeTabBean tab : myHomeTabBean.getmTabs()) {
                tab.setCheck(false);
            }
            myHomeTabBean.getmTabs().get(myHomeTabBean.getmCheckPosition()).setCheck(true);
        }
        mData.setmMyHomeTabBean(myHomeTabBean);
        mView.getHomeDataSuccess(mData);


    }
}
