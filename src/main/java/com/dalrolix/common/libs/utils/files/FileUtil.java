package com.dalrolix.common.libs.utils.files;

import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    /**
     * True when path names an existing local file; null, "" and URLs give false.
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
