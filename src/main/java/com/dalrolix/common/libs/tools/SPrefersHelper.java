/*
 * Stores string values by key in one private SharedPreferences file; get reads them and put writes
 * them.
 */
package com.dalrolix.common.libs.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的 key/value 存储
 */
public class SPrefersHelper {

    private static final String SP_NAME = "app_prefers";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never stored.
     */
    public static String get(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void put(Context context, String key, String value) {
        // apply writes to disk in the background, but a get right afterwards already sees the new
        // value from memory.
        getSp(context).edit().putString(key, value).apply();
    }
}
