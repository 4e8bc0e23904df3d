/*
 * Small Dialog that shows a percentage text for a save or a video upload, with the label view
 * looked up in onCreate.
 */
package com.dalrolix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dalrolix.common.R;

/**
 * 自定义进度条的，用于点击下载
 */

public class CustomDownloadDialog extends Dialog {

    private TextView mProgress;
    public CustomDownloadDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_download);
        mProgress = findViewById(R.id.dialog_txt);
    }

    /**
     * mProgress is assigned only in onCreate, so this must run after the dialog is created. The
     * "%" is appended here: passing "45" shows 保存中...45%.
     */
    public void setProgress(String progress) {
        mProgress.setText("保存中..." + progress+"%");
    }

    public void setProgressUpload(String progress) {
        mProgress.setText("视频上传中..." + progress+"%");
    }
}
