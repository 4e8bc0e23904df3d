package com.dalrolix.common.libs.utils;

import java.util.regex.Pattern;

public class FormatUtils {

    /**
     * 手机号: 11 digits starting with 13x to 19x.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
