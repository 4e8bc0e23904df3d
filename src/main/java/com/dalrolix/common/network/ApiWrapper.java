/*
 * Presents typed calls for the UI. Each method assembles the endpoint's arguments, calls the
 * shared ApiServer from Api, and passes the result through io_main. That runs the network work on
 * an IO thread and delivers results on the Android main thread. The paging calls fix the page size
 * at 10, and the login and SMS calls add fixed source and device fields to the body.
 */
package com.dalrolix.common.network;

import android.content.Context;

import com.google.common.collect.Maps;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.utils.system.DeviceInfoUtil;
import com.dalrolix.common.libs.utils.system.SystemInfoUtil;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RActivityItemBean;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.common.network.resultBean.RLoginBean;
import com.dalrolix.common.network.resultBean.RTabGoodsBean;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ApiWrapper extends Api {
    /**
     * Taken from the application in the constructor, and used only to look up the install channel
     * for login.
     */
    private Context mContext;

    public ApiWrapper() {
        mContext = BaseApplication.genInstance().getBaseContext();
    }

    /**
     * subscribeOn moves the blocking HTTP call off the caller's thread, and observeOn delivers
     * onNext and onError on the main thread, where HttpSubscriber may show toasts and open the
     * login screen.
     */
    private <T> Flowable<ResultVo<T>> io_main(Flowable<ResultVo<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Flowable<ResultVo<Object>> getSmsCode(String mobile) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("mobile", mobile);
        // appSourceId goes out as the JSON string "3", while userSource in mobileLogin is the
        // number 1; each JSON type follows the Java value put in the map.
        params.put("appSourceId", "3");
        params.put("device", DeviceInfoUtil.getDeviceInfo());
        return io_main(getApiServer().getSmsCode(params));
    }

    public Flowable<ResultVo<RLoginBean>> mobileLogin(String mobile, String code) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("appSourceId", "3");
        params.put("channel", SystemInfoUtil.getChannel(mContext));
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        params.put("device", DeviceInfoUtil.getDeviceInfo());
        params.put("grantType", "mobile_code");
        params.put("scope", "client");
        params.put("userSource", 1);
        params.put("code", code);
        params.put("mobile", mobile);
        return io_main(getApiServer().mobileLogin(params));
    }

    public Flowable<ResultVo<Object>> loginOut() {
        return io_main(getApiServer().loginOut());
    }

    public Flowable<ResultVo<RHomeMainBean>> getHomeMainData() {
        return io_main(getApiServer().getHomeMainData());
    }

    public Flowable<ResultVo<List<RGoodsItemBean>>> getHomeGoodsList(String id, int page) {
        // page is passed through unchanged and the page size is always 10.
        return io_main(getApiServer().getHomeGoodsList(id, page, 10));
    }

    public Flowable<ResultVo<List<RClassifyTabsInfo.ClassifyOneTab>>> getCategoryTabByParam() {
        return io_main(getApiServer().getCategoryTabByParam());
    }

    public Flowable<ResultVo<RTabGoodsBean>> getTabGoodsList(List<String> brandCategoryIds, int page) {
        Map<String, Object> params = Maps.newHashMap();
        params.put("page", page);
        params.put("size", 10);
        params.put("brandCategoryIds", brandCategoryIds);
        return io_main(getApiServer().getTabGoodsList(params));
    }

    public Flowable<ResultVo<RGoodsDetailBean>> getGoodsDetailInfo(String goodsId) {
        return io_main(getApiServer().getGoodsDetailInfo(goodsId));
    }

    public Flowable<ResultVo<List<RActivityItemBean>>> getActivityInfo(String flag) {
        // The path segment is always "android"; only flag varies.
        return io_main(getApiServer().getActivityInfo("android", flag));
    }

}
