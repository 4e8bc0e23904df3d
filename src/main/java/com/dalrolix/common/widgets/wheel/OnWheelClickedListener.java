/*
 * Callback receiving the WheelView and the index of a clicked item.
 */
package com.dalrolix.common.widgets.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
