/*
 * LinearLayout whose background is replaced, during construction, by a rounded GradientDrawable
 * built from the RoundTextView styleable attributes. Later setters recolour that same drawable
 * through this view's own RoundViewUtils.
 */
package com.dalrolix.common.widgets.roundView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可设置圆角的LinearLayout
 */
public class RoundLinearLayout extends LinearLayout implements RoundView {
    private RoundViewUtils roundViewUtils = new RoundViewUtils();

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr, which RoundViewUtils hands unchanged to
        // obtainStyledAttributes.
        this(context, attrs, -1);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super so the GradientDrawable replaces any background the parent constructor
        // applied.
        initRoundView(context, attrs, defStyleAttr);
    }

    @Override
    public void initRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        roundViewUtils.setViewBackground(this, context, attrs, defStyleAttr);
    }

    public void setBackgroungColor(int bgColor) {
        roundViewUtils.setBackgroungColor(this, bgColor);
    }

    /**
     * Needs the background to still be a GradientDrawable; any other drawable type makes the cast
     * in RoundViewUtils throw.
     */
    public void setBorderColor(int borderWidth, int color) {
        roundViewUtils.setBorderColor(this, borderWidth, color);
    }

    public void setGradientDrawable(int[] color) {
        roundViewUtils.setGradientDrawable(this, color);
    }


}
