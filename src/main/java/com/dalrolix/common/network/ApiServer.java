/*
 * Declares the server endpoints as Retrofit methods, and Api turns this interface into a working
 * client. Each method returns a Flowable of a ResultVo envelope whose data type matches the
 * endpoint. Every path begins with a slash, so Retrofit resolves it from the host root of the base
 * URL.
 */
package com.dalrolix.common.network;

import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RActivityItemBean;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.common.network.resultBean.RGoodsItemBean;
import com.dalrolix.common.network.resultBean.RHomeMainBean;
import com.dalrolix.common.network.resultBean.RLoginBean;
import com.dalrolix.common.network.resultBean.RTabGoodsBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiServer {

    /**
     * The Map body is serialized to a JSON object by the Gson converter, so its keys become the
     * field names the server sees.
     */
    @POST("/mac/nokia/member/senVerifyCode")
    Flowable<ResultVo<Object>> getSmsCode(@Body Map<String, Object> params);

    @POST("/mac/nokia/member/mobileCodeLogin")
    Flowable<ResultVo<RLoginBean>> mobileLogin(@Body Map<String, Object> params);

    @POST("/mac/nokia/member/logout")
    Flowable<ResultVo<Object>> loginOut();

    @GET("/mac/app/vivo/zone/query/adConfig")
    Flowable<ResultVo<RHomeMainBean>> getHomeMainData();

    /**
     * Placeholders are filled by name, not by parameter order: zoneId "7", page 2 and pageSize 10
     * give .../goods/2/7/10.
     */
    @GET("/mac/app/vivo/zone/goods/{page}/{zoneId}/{pageSize}")
    Flowable<ResultVo<List<RGoodsItemBean>>> getHomeGoodsList(@Path("zoneId") String zoneId,
                                                              @Path("page") int page,
                                                              @Path("pageSize") int pageSize);

    @GET("/mac/app/honor/categoryTab/getCategoryTabByParam")
    Flowable<ResultVo<List<RClassifyTabsInfo.ClassifyOneTab>>> getCategoryTabByParam();

    @POST("/mac/app/honor/goods/getGoodsListByCategoryAndBrand")
    Flowable<ResultVo<RTabGoodsBean>> getTabGoodsList(@Body Map<String, Object> params);

    @GET("/mac/app/honor/goods/getGoodsById")
    Flowable<ResultVo<RGoodsDetailBean>> getGoodsDetailInfo(@Query("goodsId") String goodsId);

    /**
     * device fills the path segment and flag is appended as a query parameter; Retrofit leaves the
     * parameter out when flag is null.
     */
    @GET("/query/{device}")
    Flowable<ResultVo<List<RActivityItemBean>>> getActivityInfo(@Path("device") String device,
                                                                @Query("flag") String flag);

}
