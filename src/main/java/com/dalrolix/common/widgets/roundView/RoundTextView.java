/*
 * AppCompatTextView that gets a rounded, optionally bordered or gradient GradientDrawable
 * background at construction. It has setters that later change that drawable's fill, border or
 * radius, all delegated to its own RoundViewUtils.
 */
package com.dalrolix.common.widgets.roundView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可设置圆角的TextView
 */
public class RoundTextView extends AppCompatTextView implements RoundView {
    private RoundViewUtils roundViewUtils = new RoundViewUtils();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default style so normal text view styling still
        // applies alongside the rounded background.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundView(context, attrs, defStyleAttr);
    }

    @Override
    public void initRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        roundViewUtils.setViewBackground(this, context, attrs, defStyleAttr);
    }

    public void setBorderColor(int borderWidth, int color) {
        roundViewUtils.setBorderColor(this, borderWidth, color);
    }

    public void setBgColor(int bgColor) {
        roundViewUtils.setBackgroungColor(this, bgColor);
    }

    /**
     * dpRadius is in dp and is converted to pixels inside RoundViewUtils before it becomes the
     * corner radius.
     */
    public void setBgColorAndRadius(int bgColor, int dpRadius) {
        roundViewUtils.setBackgroungColorAndRadius(this, bgColor, dpRadius);
    }
}
