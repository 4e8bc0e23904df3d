/*
 * Styles TextViews. One method strikes through the text, and the other shows a drawable after the
 * given text by placing an image span on an added trailing space.
 */
package com.dalrolix.common.libs.utils.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextViewUtils {
    public static void setLine(TextView textView) {
        //加中划线
        textView.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces the whole flag set, so only anti-aliasing and strike-through stay on.
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 给TextView尾部添加图片UTIL
     *
     * @param textView
     * @param context
     * @param showText
     * @param imageId
     */
    public static void setTextEndImage(TextView textView, Context context, String showText, int imageId) {
        String text = showText + " ";
        SpannableString spannableString = new SpannableString(text);
        int end = spannableString.length();

        Drawable drawable = ContextCompat.getDrawable(context, imageId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers just the added space. For "Price" the text becomes "Price " of length 6,
        // and the image replaces index 5 to 6 with its bottom on the text baseline.
        spannableString.setSpan(imageSpan, end - 1, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
