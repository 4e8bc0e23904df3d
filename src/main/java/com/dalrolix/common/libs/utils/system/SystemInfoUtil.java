/*
 * Reads device facts from Build and Settings, the channel name from the app manifest's meta-data,
 * and whether the Alipay app is installed through the package manager. getDeviceId reads through
 * the BaseApplication instance, so unlike the other lookups it takes no Context.
 */
package com.dalrolix.common.libs.utils.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dalrolix.common.base.BaseApplication;

/**
 * 系统信息
 */
public class SystemInfoUtil {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 设备ID: the ANDROID_ID of this device and app signing key.
     */
    public static String getDeviceId() {
        return Settings.Secure.getString(BaseApplication.genInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 系统版本, e.g. "14"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 渠道: the manifest meta-data UMENG_CHANNEL, or "official" when it is not set.
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed for info.metaData to be filled in; without it the channel
            // always falls back to the default.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
                // String.valueOf keeps numeric channel values working, since Android stores a
                // numeric meta-data value as a number rather than a String.
                return String.valueOf(info.metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Our own package is always installed.
        }
        // Reached both when the key is absent and when the package lookup throws.
        return DEFAULT_CHANNEL;
    }

    /**
     * 是否安装了支付宝
     */
    public static boolean isAliPayInstalled(Context context) {
        try {
            // Only whether the lookup succeeds matters; a missing package throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
