/*
 * Builds and later edits GradientDrawable backgrounds for the round views. setViewBackground reads
 * colour, radius, border and angle attributes once and installs a new drawable. The other public
 * methods cast the view's current background back to GradientDrawable and change it in place, so
 * they rely on setViewBackground having run first.
 */
package com.dalrolix.common.widgets.roundView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.utils.system.DensityUtil;

/**
 * 圆角背景工具类
 */

public class RoundViewUtils {

    public void setViewBackground(View view, Context context, AttributeSet attrs, int defStyleAttr) {
        // Both round views read the RoundTextView styleable, so the same attribute names apply to
        // each.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView, defStyleAttr, -1);
        if (a != null) {
            int bgColor = a.getColor(R.styleable.RoundTextView_bgColor, 0);
            float radius = a.getDimension(R.styleable.RoundTextView_radius, 0);
            int borderWidth = a.getDimensionPixelSize(R.styleable.RoundTextView_borderWidth, 0);
            int borderColor = a.getColor(R.styleable.RoundTextView_borderColor, 0);
            int angle = a.getInteger(R.styleable.RoundTextView_angle, -1);
            GradientDrawable bg;
            // An angle of -1 (also the default when unset) gives a solid fill. Any other value
            // builds a gradient whose direction comes from getOrientation.
            if (angle == -1) {
                bg = new GradientDrawable();
                bg.setColor(bgColor);
            } else {
                //渐变色
                int[] colors;
                int startColor = a.getColor(R.styleable.RoundTextView_startColor, 0);
                int endColor = a.getColor(R.styleable.RoundTextView_endColor, 0);
                int centerColor = a.getColor(R.styleable.RoundTextView_centerColor, 0);
                // A centerColor of 0 is treated as absent. For example, start red, center 0 and
                // end blue give the two-stop array {red, blue}.
                if (centerColor != 0) {
                    colors = new int[]{startColor, centerColor, endColor};
                } else {
                    colors = new int[]{startColor, endColor};
                }
                bg = new GradientDrawable(getOrientation(angle), colors);
            }
            bg.setCornerRadius(radius);

            // The stroke is added only for a positive width, so a border colour without a
            // borderWidth draws nothing.
            if (borderWidth > 0) {
                bg.setStroke(borderWidth, borderColor);
            }
            // The TypedArray is released only after every attribute has been read.
            a.recycle();
            view.setBackground(bg);
        }
    }

    public void setBorderColor(View view, int borderWidth, int color) {
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        if (bg != null) {
            // mutate() gives this drawable its own state, so the change does not reach other
            // drawables that share its constant state.
            bg.mutate();
            bg.setStroke(borderWidth, color);
        }
    }

    public void setBackgroungColor(View view, int bgColor) {
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        if (bg != null) {
            bg.mutate();
            // setColor switches the fill to a single solid colour.
            bg.setColor(bgColor);
        }
    }

    public void setGradientDrawable(View view, int[] color) {
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        if (bg != null) {
            bg.mutate();
            bg.setColors(color);
        }
    }

    public void setBackgroungColorAndRadius(View view, int bgColor, int dpRadius) {
        GradientDrawable bg = (GradientDrawable) view.getBackground();
        if (bg != null) {
            bg.mutate();
            bg.setColor(bgColor);
            // The radius goes through DensityUtil.dp2px with the application context, so callers
            // pass dp rather than pixels.
            bg.setCornerRadius(DensityUtil.dp2px(BaseApplication.genInstance().getApplicationContext(), dpRadius));
        }
    }

    /**
     * Maps multiples of 45 degrees counter-clockwise from left-to-right. For example, 90 gives
     * BOTTOM_TOP and 270 gives TOP_BOTTOM; any other value, such as 30, falls back to LEFT_RIGHT.
     */
    private GradientDrawable.Orientation getOrientation(int angle) {
        switch (angle) {
            case 0:
                return GradientDrawable.Orientation.LEFT_RIGHT;
            case 45:
                return GradientDrawable.Orientation.BL_TR;
            case 90:
                return GradientDrawable.Orientation.BOTTOM_TOP;
            case 135:
                return GradientDrawable.Orientation.BR_TL;
            case 180:
                return GradientDrawable.Orientation.RIGHT_LEFT;
            case 225:
                return GradientDrawable.Orientation.TR_BL;
            case 270:
                return GradientDrawable.Orientation.TOP_BOTTOM;
            case 315:
                return GradientDrawable.Orientation.TL_BR;
        }
        return GradientDrawable.Orientation.LEFT_RIGHT;
    }
}
