/*
 * Centres a TextView's text together with its left or right compound drawable by giving it equal
 * left and right padding, and sets a RadioButton's right drawable from a resource. Each centring
 * method measures the drawable, the drawable padding and the trimmed text at once. It then
 * registers a one-shot pre-draw listener, because the view's own width is only known after
 * measuring. The RadioButton centring also makes the view's height equal its width.
 */
package com.dalrolix.common.libs.utils.views;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrolix.common.base.BaseApplication;

public class DrawableUtils {
    /**
     * android:drawableRight="@drawable/drawable_right"
     * 控制文字与右侧图标居中，并使高度等于宽度
     *
     * @param textView
     */
    public static void setDrawableRight(RadioButton textView) {
        //获取drawableRight的宽度
        int drawableWidth = textView.getCompoundDrawables()[2].getIntrinsicWidth();
        //获取drawablePadding的宽度
        int drawablePadding = textView.getCompoundDrawablePadding();
        // Text width is the paint's measure of the trimmed text, so leading and trailing spaces do
        // not count toward the centred block.
        int textWidth = (int) textView.getPaint().measureText(textView.getText().toString().trim());
        // A RadioButton argument picks this overload over the TextView one, because Java chooses
        // the most specific parameter type at compile time.
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                int viewWidth = textView.getMeasuredWidth();
                textView.getLayoutParams().height = viewWidth;

                // The leftover width is split across both sides. For example, a 300 px view, a 24
                // px drawable, 8 px drawable padding and 100 px of text give (300 - 24 - 8 - 100 -
                // 4) / 2 = 82 px on each side.
                int left = (viewWidth - drawableWidth - drawablePadding - textWidth - 4) / 2;
                //实现居中
                textView.setPadding(left, 0, left, 0);

                // Removing the listener makes the adjustment run once, and returning true lets the
                // current frame draw.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }

    /**
     * android:drawableLeft="@drawable/drawable_left"
     * 控制文字与左侧图标居中
     *
     * @param textView
     */
    public static void setDrawableLeft(TextView textView) {
        //获取drawableLeft的宽度
        int drawableWidth = textView.getCompoundDrawables()[0].getIntrinsicWidth();
        //获取drawablePadding的宽度
        int drawablePadding = textView.getCompoundDrawablePadding();
        // drawableLeft is slot 0 of getCompoundDrawables, which returns left, top, right, bottom
        // in that order.
        int textWidth = (int) textView.getPaint().measureText(textView.getText().toString().trim());
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int viewWidth = textView.getMeasuredWidth();
                int left = (viewWidth - drawableWidth - drawablePadding - textWidth - 4) / 2;

                //实现居中
                textView.setPadding(left, 0, left, 0);

                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

    }

    /**
     * 设置单选框右侧的图标
     *
     * @param drawableSelect 图标
     */
    public static void setDrawableRight(RadioButton radioButton, int drawableSelect) {
        Drawable drawable = BaseApplication.genInstance().getResources().getDrawable(drawableSelect);
        // setCompoundDrawables draws with the bounds already set, so the bounds are set to the
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        radioButton.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置文字与右侧图标居中
     *
     * @param textView
     */
    public static void setDrawableRight(TextView textView) {
        //获取drawableRight的宽度
        int drawableWidth = textView.getCompoundDrawables()[2].getIntrinsicWidth();
        //获取drawablePadding的宽度
        int drawablePadding = textView.getCompoundDrawablePadding();
        int textWidth = (int) textView.getPaint().measureText(textView.getText().toString().trim());
        ViewTreeObserver viewTreeObserver = textView.getViewTreeObserver();

        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int viewWidth = textView.getMeasuredWidth();
                // Same arithmetic as the other centring methods, but the padding call below keeps
                // the current top and bottom padding instead of zeroing them.
                int left = (viewWidth - drawableWidth - drawablePadding - textWidth - 4) / 2;

                //实现居中
                textView.setPadding(left, textView.getPaddingTop(), left, textView.getPaddingBottom());

                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

}
