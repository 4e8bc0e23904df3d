/*
 * Starts Umeng's common SDK with the fixed app key, the phone device type, the message secret, and
 * the channel that SystemInfoUtil reports for this install.
 */
package com.dalrolix.mmzj.helper;

import android.content.Context;

import com.dalrolix.common.libs.utils.system.SystemInfoUtil;
import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计
 */
public class UmHelper {

    /**
     * 友盟AppKey
     */
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    /**
     * 友盟推送的Message Secret
     */
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * 初始化友盟统计（用户同意隐私政策后调用）
     */
    public static void initStatistics(Context context) {
        // A single UMConfigure.init call passes both the statistics key and the push message
        // secret.
        UMConfigure.init(context, APP_KEY, SystemInfoUtil.getChannel(context),
                UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
    }
}
