package com.dalrolix.mmzj;

/**
 * Arouter路由页面地址
 */
public interface ArouterPageUrl {

    /**
     * 首页
     */
    String MAIN_ACTIVITY = "/main/MainActivity";

    /**
     * 登录页
     */
    String LOGIN_ACTIVITY = "/login/LoginActivity";

    /**
     * H5页
     */
    String H5_ACTIVITY = "/appcommon/H5Activity";

    /**
     * 商品详情
     */
    String GOODS_DETAIL_ACTIVITY = "/goods/GoodsDetailActivity";

    /**
     * 商品列表页
     */
    String GOODS_LIST_ACTIVITY = "/goods/GoodsListActivity";

    /**
     * 订单列表
     */
    String ORDER_LIST_ACTIVITY = "/order/OrderListActivity";

    /**
     * 订单详情
     */
    String ORDER_DETAIL_ACTIVITY = "/order/OrderDetailActivity";

    /**
     * 账单详情
     */
    String BILL_DETAIL_ACTIVITY = "/bill/BillDetailActivity";

    /**
     * 设置页
     */
    String SETTING_ACTIVITY = "/mine/SettingActivity";

}
