/*
 * Copies text to the system clipboard as a plain-text clip, replacing the current primary clip.
 */
package com.dalrolix.common.libs.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipDataUtil {
    /**
     * 复制
     */
    public static void newClipData(Context context, String label, String text) {
        //新建一个"剪贴文本"对象
        ClipData clipData = ClipData.newPlainText(label, text);
        //获取剪切板的管理器
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //设置内容到剪切板
        clipboardManager.setPrimaryClip(clipData);
    }
}
