/*
 * Makes a tag by MD5-hashing the current time in milliseconds, so two calls in the same
 * millisecond get the same tag.
 */
package com.dalrolix.common.dialog;

import com.dalrolix.common.libs.utils.encryption.MD5Utils;

public class DialogUtils {
    public static String getTag() {
        return MD5Utils.encryptMD5(String.valueOf(System.currentTimeMillis()));
    }
}
