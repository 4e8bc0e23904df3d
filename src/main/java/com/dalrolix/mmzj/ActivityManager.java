package com.dalrolix.mmzj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalrolix.common.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * 记录当前的Activity，由ShowApplication注册为ActivityLifecycleCallbacks。
 * 同时统计已启动（可见）的应用页面（BaseActivity）个数，用于判断应用是否在前台。
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Weak, so a destroyed activity is not kept alive by this singleton.
     */
    private WeakReference<Activity> mCurrentActivity;

    /**
     * Started and not yet stopped BaseActivity pages. The push click activity is not one of them.
     */
    private int mStartedCount;

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * The activity created or resumed last, or null when it has been destroyed.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /**
     * 是否有应用页面处于启动（可见）状态
     */
    public boolean hasStartedActivity() {
        return mStartedCount > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof BaseActivity) {
            mStartedCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof BaseActivity) {
            mStartedCount--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (getCurrentActivity() == activity) {
            mCurrentActivity = null;
        }
    }
}
