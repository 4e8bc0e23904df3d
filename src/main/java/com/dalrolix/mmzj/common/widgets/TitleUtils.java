package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import com.dalrolix.common.libs.utils.system.DensityUtil;

/**
 * 商品标题：在标题前加上带圆角背景的成色标签
 */
public class TitleUtils {
    /**
     * 商品详情页的标题，标签为纯红色背景
     */
    public static final String SCENE_TYPE_GOODS_DETAIL = "goods_detail";
    /**
     * 商品列表item的标题，标签为渐变背景
     */
    public static final String SCENE_TYPE_GOODS_ITEM = "goods_item";

    /**
     * 设置带标签的标题
     *
     * @param context   Context
     * @param textView  显示标题的TextView
     * @param tag       标签文字（成色）
     * @param title     标题
     * @param sceneType SCENE_TYPE_GOODS_DETAIL 或 SCENE_TYPE_GOODS_ITEM
     */
    public static void titleTipUtils(Context context, TextView textView, String tag, String title, String sceneType) {
        // The tag is drawn smaller than the title; the detail page uses the larger tag.
        int tagSize = DensityUtil.dp2px(context, TextUtils.equals(sceneType, SCENE_TYPE_GOODS_DETAIL) ? 12 : 10);
        // A space keeps the title apart from the tag.
        SpannableString spannable = new SpannableString(tag + " " + title);
        spannable.setSpan(new AbsoluteSizeSpan(tagSize), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RadiusBackgroundSpan(context, sceneType, DensityUtil.dp2px(context, 2), tagSize, DensityUtil.dp2px(context, 2)),
                0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }
}
