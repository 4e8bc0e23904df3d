/*
 * Model layer for the home marketing screens, giving the presenters the home page data and paged
 * product lists as Flowables.
 */
package com.dalrolix.mmzj.mvp.marketing.model;

import com.dalrolix.common.base.BaseModelHandler;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.mmzj.mvp.marketing.contact.IMarketingContact;

import io.reactivex.Flowable;

import java.util.List;

public class MarketingModelHandler extends BaseModelHandler implements IMarketingContact.IMarketingModelHandler {



	/**
	 * 获取首页主要数据
	 */
	@Override
	public Flowable<ResultVo<RHomeMainBean>> getHomeMainData() {
		// Both calls hand straight off to mApiWrapper from BaseModelHandler with their arguments
		// unchanged; subscribing is left to the presenter.
		return mApiWrapper.getHomeMainData();
	}

	/**
	 * 获取首页下的商品数据
	 */
	@Override
	public Flowable<ResultVo<List<RGoodsItemBean>>> getHomeGoodsList(String id,int page) {
		return mApiWrapper.getHomeGoodsList(id,page);
	}

}
