package com.dalrolix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dalrolix.common.R;

/**
 * 加载中的模态进度框
 */
public class CustomProgressDialog extends Dialog {

    /**
     * @param cancelable             返回键能否关闭
     * @param canceledOnTouchOutside 点击外部能否关闭，cancelable为false时无效
     */
    public CustomProgressDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.dialog_style);
        // setCanceledOnTouchOutside(true) would also make the dialog cancelable, so it goes first.
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_progress);
    }
}
