package com.dalrolix.common;

import com.dalrolix.common.base.BaseApplication;

import java.io.File;

/**
 * 常量
 */
public class Constants {

    /**
     * Time of the last back press, for "press again to exit".
     */
    public static long mTimeMill = 0;

    /**
     * The app's own storage: external files dir, or the internal files dir when no external
     * storage is mounted.
     */
    private static String getRootURI() {
        File root = BaseApplication.genInstance().getExternalFilesDir(null);
        if (root == null) {
            root = BaseApplication.genInstance().getFilesDir();
        }
        return root.getAbsolutePath();
    }

    /**
     * 崩溃日志目录
     */
    public static String getLogFileURI() {
        return getRootURI() + File.separator + "log" + File.separator;
    }

    /**
     * 临时文件目录
     */
    public static String getTempURI() {
        return getRootURI() + File.separator + "temp" + File.separator;
    }

    /**
     * 视频片段目录
     */
    public static String getVideoPartURI() {
        return getRootURI() + File.separator + "video" + File.separator;
    }

    /**
     * 网络缓存目录
     */
    public static String getRetrofitCatchURI() {
        return getRootURI() + File.separator + "retrofit" + File.separator;
    }
}
