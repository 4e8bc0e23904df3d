/*
 * Starts the app. After BaseApplication's setup it registers the ActivityManager singleton for
 * activity lifecycle callbacks, then registers the device with Umeng push and logs the result.
 */
package com.dalrolix.mmzj;

import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.tools.SystemLog;
import com.dalrolix.mmzj.push.MyNotificationClickHandler;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 应用入口：在BaseApplication的初始化之后记录Activity并注册友盟推送。
 */
public class ShowApplication extends BaseApplication {

    private static final String TAG = "ShowApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so the manager receives every
        // activity's callbacks.
        registerActivityLifecycleCallbacks(ActivityManager.getInstance());
        initPush();
    }

    /**
     * 注册友盟推送，通知点击交给MyNotificationClickHandler
     */
    private void initPush() {
        PushAgent pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationClickHandler(new MyNotificationClickHandler());
        // The callbacks only log. A failed registration leaves the app running, with only the
        // error logged.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SystemLog.D(TAG, "push register success: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String message) {
                SystemLog.E(TAG, "push register failure: " + code + " " + message);
            }
        });
    }
}
