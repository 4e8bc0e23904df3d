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
        // setFlags replaces all paint flags, so only anti-aliasing and strike-through remain. Any
        // earlier flag, such as underline, is cleared.
        textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 给TextView尾部添加图片UTIL
     *
     * @param mViewById
     * @param mContext
     * @param showText
     * @param imageId
     */
    public static void setTextEndImage(TextView mViewById, Context mContext, String showText, int imageId) {
        // The trailing space is a placeholder character that the image replaces.
        String text = showText + " ";
        SpannableString sb = new SpannableString(text);
        int start = sb.length();

        Drawable drawable = ContextCompat.getDrawable(mContext, imageId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The span covers only the last character. For "Price", text is "Price " (length 6), and
        // the span is 5 to 6.
        sb.setSpan(imageSpan, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mViewById.setText(sb);
    }
}
