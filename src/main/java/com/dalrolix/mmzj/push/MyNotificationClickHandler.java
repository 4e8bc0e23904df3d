package com.dalrolix.mmzj.push;

import android.content.Context;

import com.dalrolix.mmzj.ActivityManager;
import com.umeng.message.UmengNotificationClickHandler;

/**
 * 友盟通知点击处理，点击行为沿用SDK默认处理。
 */
public class MyNotificationClickHandler extends UmengNotificationClickHandler {

    /**
     * 应用是否在前台：有应用页面（BaseActivity）已启动且未停止。
     * The push click activity itself is not counted, so it does not make the app look foreground.
     */
    public static boolean isForeground(Context context) {
        return ActivityManager.getInstance().hasStartedActivity();
    }
}
