package com.dalrolix.common.libs.utils.qmui;

import android.content.Context;

public class BarUtil {

    /**
     * 状态栏高度 (px), from the system dimen "status_bar_height"; 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
