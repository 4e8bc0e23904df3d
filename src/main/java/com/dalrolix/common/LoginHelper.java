package com.dalrolix.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.network.resultBean.RLoginBean;
import com.google.gson.Gson;

/**
 * 登录状态存储: token, user (as JSON), privacy consent and the first-run flag, kept in one
 * SharedPreferences file.
 */
public class LoginHelper {

    private static final String SP_NAME = "login_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_PRIVACY_POLICY = "sign_privacy_policy";
    private static final String KEY_FIRST = "is_first";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The value is sent unchanged as the Authorization header, e.g. "Bearer abc".
     */
    public static String getToken(Context context) {
        return getSp(context).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        getSp(context).edit().putString(KEY_TOKEN, token).apply();
    }

    public static void saveUserInfo(Context context, RLoginBean user) {
        getSp(context).edit().putString(KEY_USER, new Gson().toJson(user)).apply();
    }

    /**
     * 退出登录: clears token and user.
     */
    public static void removeUser(Context context) {
        getSp(context).edit().remove(KEY_TOKEN).remove(KEY_USER).apply();
    }

    /**
     * 是否已登录: a token is stored.
     */
    public static boolean isLoginBefore(Context context) {
        return !TextUtils.isEmpty(getToken(context));
    }

    /**
     * A device counts as active once a user is logged in on it: the login request has sent the
     * device info to the server, so the phone state is not needed any more.
     */
    public static boolean isDeviceActive(Context context) {
        return isLoginBefore(context);
    }

    public static boolean getIsSignPrivacyPolicy() {
        return getSp(BaseApplication.genInstance()).getBoolean(KEY_PRIVACY_POLICY, false);
    }

    public static void saveSignPrivacyPolicy(Context context) {
        getSp(context).edit().putBoolean(KEY_PRIVACY_POLICY, true).apply();
    }

    public static boolean getIsFirst(Context context) {
        return getSp(context).getBoolean(KEY_FIRST, true);
    }

    public static void saveNotFirst(Context context) {
        getSp(context).edit().putBoolean(KEY_FIRST, false).apply();
    }
}
