package com.dalrolix.mmzj;

/**
 * Arouter传递参数的key
 */

public interface ArouterParams {
    /**
     * H5Activity页中需要加载的链接
     */
    String H5_URL = "mUrl";
    /**
     * H5Activity页中的标题
     */
    String H5_TITLE = "mTitle";
    /**
     * 商品id
     */
    String GOODS_ID = "goodsId";
}
