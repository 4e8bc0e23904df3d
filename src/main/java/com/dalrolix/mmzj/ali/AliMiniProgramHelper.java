/*
 * Opens Alipay mini-program pages from the current activity. The overloads fill in the configured
 * app id and an empty query, then call the four-argument link. That method builds an alipays URI
 * and starts an ACTION_VIEW intent, or shows a toast when Alipay is not installed.
 */
package com.dalrolix.mmzj.ali;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.utils.system.SystemInfoUtil;
import com.dalrolix.mmzj.ActivityManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliMiniProgramHelper {

    public static void linkHome() {
        link(AliConfig.APPID, "pages/indexnew/indexnew");
    }

    public static void link(String pagePath) {
        link(AliConfig.APPID, pagePath);
    }

    public static void link(String appId, String pagePath) {
        link(appId, pagePath, null);
    }

    public static void link(String appId, String pagePath, String params) {
        // The current activity is used both for the install check and to start the intent.
        Context activity = ActivityManager.getInstance().getCurrentActivity();
        //判断支付宝是否安装
        if (SystemInfoUtil.isAliPayInstalled(activity)) {
            StringBuilder uri = new StringBuilder("alipays://platformapi/startapp?");
            uri.append("appId=");
            uri.append(appId);
            uri.append("&");
            uri.append("page=");
            // pagePath is appended as is; only params are URL-encoded.
            uri.append(pagePath);
            uri.append("&");
            uri.append("query=");
            // Encoding keeps the whole params string as one query value. For example, "a=1&b=2"
            // becomes "a%3D1%26b%3D2", so its & does not split the outer URI.
            uri.append(encodeParams(params));
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(uri.toString())));
        } else {
            ToastTools.showToast("请安装支付宝");
        }
    }

    /**
     * Null or empty input gives "". If UTF-8 encoding throws, the raw data is returned unencoded.
     */
    private static String encodeParams(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            return URLEncoder.encode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }
}
