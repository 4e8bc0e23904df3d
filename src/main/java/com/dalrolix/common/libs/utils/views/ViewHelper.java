/*
 * Resizes a view from its own measured width once it has been measured, setting the height equal
 * to the width, the height to width times a ratio, or the width to width times a ratio. Each
 * method registers a pre-draw listener that reads the width, writes the layout params and then
 * removes itself.
 */
package com.dalrolix.common.libs.utils.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class ViewHelper {

    public static void setViewHeightByWith(final View view) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = view.getMeasuredWidth();
                ViewGroup.LayoutParams para = view.getLayoutParams();
                para.height = width;
                // Setting the params back asks for a new layout with the changed size.
                view.setLayoutParams(para);
                // Removing the listener keeps later passes from resizing again.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });
    }

    public static void setViewHeightByWithWithBili(final View view, final float bili) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = view.getMeasuredWidth();
                ViewGroup.LayoutParams para = view.getLayoutParams();
                // The cast truncates, so width 333 and ratio 0.5 give 166.5, stored as 166.
                para.height = (int) (width * bili);
                view.setLayoutParams(para);
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });
    }

    public static void setViewWidthByWithWithBili(final View view, final float bili) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int width = view.getMeasuredWidth();
                ViewGroup.LayoutParams para = view.getLayoutParams();
                // The width is scaled from the view's own measured width, so 400 px with ratio
                // 0.75 becomes 300 px.
                para.width = (int) (width * bili);
                view.setLayoutParams(para);
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });
    }

}
