/*
 * Alipay mini-program constants: the app id and the goods detail page path.
 */
package com.dalrolix.mmzj.ali;

public interface AliConfig {

    String APPID = "YOUR_ALIPAY_APP_ID";
    /**
     * 商品详情的小程序地址
     */
    public static final String GOODS_DETAIL_PATH = "pages/shopDetail/shopDetail?productId=";

}
