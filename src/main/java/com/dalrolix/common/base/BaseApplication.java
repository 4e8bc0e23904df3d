/*
 * Application subclass that initialises ARouter, stores itself as the static instance returned by
 * genInstance, creates the app's working directories and installs a default crash handler. It also
 * holds the login token and the activity that last resumed, which BaseActivity updates in
 * onResume.
 */
package com.dalrolix.common.base;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.Constants;
import com.dalrolix.common.libs.tools.CrashHandlerTool;

import java.io.File;
import java.util.Map;

/**
 * 全局
 */

public class BaseApplication extends MultiDexApplication {

    /**
     * 应用实例
     */
    private static BaseApplication mInstance;

    private  String token;//token信息
    /**
     * 当前活动的activity
     */
    private BaseActivity mTopActivity;
    public static Map<String, Map<String, Long>> mTimeDowmMap;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ARouter is initialised first so that activities created later can call inject and build
        // routes.
        initArouter();
        // mInstance is only set here, so genInstance returns null until onCreate has run.
        initDatas();

        createPathForApp();

        Thread.setDefaultUncaughtExceptionHandler(new CrashHandlerTool());
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public static BaseApplication genInstance() {
        return mInstance;
    }

    /**
     * Returns the last BaseActivity that resumed; it is not cleared when that activity is
     * destroyed.
     */
    public BaseActivity getTopActivity() {
        return mTopActivity;
    }

    /**
     * Activity从保存的状态中重建时调用
     */
    public void doFromBack() {

    }

    public void setTopActivity(BaseActivity mTopActivity) {
        this.mTopActivity = mTopActivity;
    }

    /**
     * 系统要操作的文件夹路径创建
     */
    public void createPathForApp() {
        // Missing directories are created together with their parents; a path that already exists
        // is left alone.
        String[] path = {Constants.getLogFileURI(), Constants.getTempURI(),
                Constants.getRetrofitCatchURI(), Constants.getVideoPartURI()};
        for (int i = 0, u = path.length; i < u; i++) {
            File file = new File(path[i]);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    private void initDatas() {
        mInstance = BaseApplication.this;

    }

    private void initArouter() {
        ARouter.init(this);// 尽可能早，推荐在Application中初始化
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //程序终止的时候执行
        ARouter.getInstance().destroy();
    }
}
