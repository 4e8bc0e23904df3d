/*
 * Contract for views that build their rounded background in initRoundView.
 */
package com.dalrolix.common.widgets.roundView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可设置圆角的控件
 */

interface RoundView {
    void initRoundView(Context context, AttributeSet attrs, int defStyleAttr);
}
