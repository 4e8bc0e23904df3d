/*
 * Contract a view meets: show a loading progress dialog, optionally only when allowed, dismiss it,
 * and post an event with a payload onto the RxBus.
 */
package com.dalrolix.common.base.interfaces;

import com.dalrolix.common.libs.tools.rxbus.RxBusConstant;

public interface IBaseView {

    /**
     *展示进度加载dialog
     */
    void showProgressDialog();
    void showProgressDialog(boolean canShow);
    void dismissProgressDialog();
    /**
     *发送rx总线
     * @param event
     * @param obj
     */
    void postRxBus(RxBusConstant event, Object obj);
}
