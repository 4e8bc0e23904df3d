package com.dalrolix.common.widgets.wheel;

/**
 * 滚轮项目更改的回调。
 * 每当当前项目更改（设置或滚动）时，将发送此事件
 */
public interface OnWheelChangedListener {


    /**
     * 当滚轮的当前项目（选定的）更改时调用
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
