/*
 * Title bar that inflates its layout into itself, keeps the back button and title views from it,
 * and lets callers set the title text and show the back button with a click listener.
 */
package com.dalrolix.common.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrolix.common.R;

/**
 * 通用标题栏：左侧返回按钮（默认隐藏）和居中的标题
 */
public class TitleBarView extends RelativeLayout {

    private TextView mLeftButton;
    private TextView mTitle;

    /**
     * Both shorter constructors pass on to the three-argument one, so inflation happens exactly
     * once whichever is used.
     */
    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views as children, which lets the
        // findViewById calls below find them; those ids must exist in widget_title_bar or setTitle
        // and showLeftButton hit a null view.
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
        mLeftButton = findViewById(R.id.title_bar_back);
        mTitle = findViewById(R.id.title_bar_title);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 显示返回按钮，点击时回调listener
     */
    public void showLeftButton(View.OnClickListener listener) {
        mLeftButton.setVisibility(View.VISIBLE);
        mLeftButton.setOnClickListener(listener);
    }
}
