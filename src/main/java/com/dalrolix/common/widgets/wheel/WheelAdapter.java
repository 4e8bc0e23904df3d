package com.dalrolix.common.widgets.wheel;

/**
 * 滚轮适配器的接口
 */
public interface WheelAdapter {
    /**
     * 位置为position的数据项
     *
     * @param position item's position
     * @return the item that will be shown
     */
    String getItem(int position);

    /**
     * 返回适配器中的项数
     *
     * @return items count
     */
    int getItemsCount();

    /**
     * 返回适配器项的最大长度。
     */
    int getMaximumLength();
}
