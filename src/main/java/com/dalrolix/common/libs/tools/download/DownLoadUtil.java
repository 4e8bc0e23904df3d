/*
 * Checks network availability before starting a download: with no network it shows an error toast
 * and returns, otherwise it hands the URL and listener to a new DialogDownload that shows a
 * download choice dialog.
 */
package com.dalrolix.common.libs.tools.download;

import android.content.Context;

import com.dalrolix.common.R;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.utils.system.NetworkUtil;

public class DownLoadUtil {

    /**
     * 检查网络后弹出下载选择对话框
     */
    public static void downLoad(final Context context, final String downLoadUrl, final DialogDownload.OnDownLoadCompletedListener listener) {
        //若网络不可用
        if (!NetworkUtil.isNetWorkAvailable(context)) {
            ToastTools.showToast(R.string.exception_netword_error);
            return;
        }
        new DialogDownload(context, listener).showChoiceDownLoadDialog(downLoadUrl);
    }

}
