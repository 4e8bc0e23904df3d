/*
 * Route path constants for ARouter navigation, each built as a module prefix plus an activity
 * name.
 */
package com.dalrolix.common.arouter;

/**
 * 路由跳转生明
 * 格式为：/相应的模块名/相应的跳转Activity
 * */

public interface ArouterPageUrl {

    /** 基础模块  */
    String BASE_URL = "/common";
    String COMMON_IMAGE_FETCH = BASE_URL+"/ImageFetchActivity";//图片访问
}
