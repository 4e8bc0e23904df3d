/*
 * Thin wrappers that pass a tag and message to Android's Log at debug and error level.
 */
package com.dalrolix.common.libs.tools;

import android.util.Log;

/**
 * 日志
 */
public class SystemLog {

    public static void D(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void E(String tag, String msg) {
        Log.e(tag, msg);
    }
}
