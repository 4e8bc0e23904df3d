/*
 * Replaces a run of text with a rounded label: a filled rounded rectangle, solid or gradient
 * depending on the scene type, with the text drawn in white on top. getSize reserves the text
 * width plus radius and padding on each side and stores the result in mSize, which draw then uses
 * as the label width.
 */
package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.dalrolix.common.libs.utils.system.DensityUtil;

/**
 * 带圆角背景的标签Span
 * RadiusBackgroundSpan.java
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private int mSize;
    private int mRadius;
    private Context mContext;
    private String sceneType;
    private int mPadding;
    /**
     * Target label height: the base text size plus one dp.
     */
    private int height;
    /**
     * 构造函数
     * @param context Context
     * @param sceneType TitleUtils#SCENE_TYPE_GOODS_DETAIL
     * @param radius 圆角
     * @param baseTextSize 文字的BaseSize
     * @param padding 标签的左右内边距
     */
    public RadiusBackgroundSpan(Context context, String sceneType, int radius, int baseTextSize, int padding) {
        this.sceneType = sceneType;
        this.mContext = context;
        this.mRadius = radius;
        this.height = baseTextSize + DensityUtil.dp2px(context,1);
        this.mPadding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px with radius 4 and padding 6 gives 40 + 2 * (4 + 6) = 60
        // px.
        mSize = (int) (paint.measureText(text, start, end) + 2 * (mRadius+mPadding));
        return mSize;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (TextUtils.equals(sceneType, TitleUtils.SCENE_TYPE_GOODS_DETAIL)) {// 商品详情
            paint.setColor(Color.parseColor("#EB1226"));
        } else if (TextUtils.equals(sceneType, TitleUtils.SCENE_TYPE_GOODS_ITEM)) {
            // The gradient runs left to right across the label width and sits on the shared paint,
            // so it is cleared after the background is drawn; without that, the white text would
            // also take the gradient.
            paint.setShader(new LinearGradient(0, 0, mSize, 0, Color.parseColor("#EB1226"), Color.parseColor("#FF894E"), Shader.TileMode.CLAMP));
        } else {
            paint.setColor(Color.parseColor("#EB1226"));
        }

        paint.setAntiAlias(true);
        float textHeight = paint.descent() - paint.ascent();
        // dValue is how much the label height exceeds the font height. The rectangle's top is
        // raised by it, so the label grows upward from the descent line, and the text baseline
        // moves up by half of it to sit centred.
        float dValue = height - textHeight;
        RectF rectF = new RectF(x, y + paint.ascent() - dValue, x + mSize, y + paint.descent());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);
        if(TextUtils.equals(sceneType, TitleUtils.SCENE_TYPE_GOODS_ITEM)){
            paint.setShader(null);
        }
        paint.setColor(Color.parseColor("#FFFFFF"));
        // The text starts after the radius and padding, which matches the space reserved in
        // getSize.
        canvas.drawText(text, start, end, x+mRadius+mPadding, y-dValue/2, paint);
    }
}
