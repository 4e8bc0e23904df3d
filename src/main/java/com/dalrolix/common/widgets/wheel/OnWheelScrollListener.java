package com.dalrolix.common.widgets.wheel;

/**
 * 滚轮滚动通知器
 */
public interface OnWheelScrollListener {

    /**
     * 滚轮开始滚动时调用。
     *
     * @param wheel 视图滚动视图
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮停止滚动时调用。
     *
     * @param wheel 视图滚动视图
     */
    void onScrollingFinished(WheelView wheel);

}
