package com.dalrolix.common.widgets.banner.listener;

/**
 * Banner 点击回调
 */
public interface OnBannerListener {

    /**
     * @param position 被点击图片在 setImages 列表中的位置
     */
    void onBannerClick(int position);
}
