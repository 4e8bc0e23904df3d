/*
 * Runs a countdown in whole seconds that is tied to an activity's lifetime.
 * setOnCountDownTimerListener stores the listener, cancels any running timer and starts a new
 * MyCountDownTimer whose ticks reach the listener as seconds rounded up. Each start finds or adds
 * a headless LifeListenerFragment on the activity's support FragmentManager and registers a
 * callback that only logs, except on destroy, where it ends the timer. getInstance returns a new
 * object on every call, so timer state belongs to each instance.
 */
package com.dalrolix.common.libs.tools.countdowntimer;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class CountDownTimerTools {

    /**
     * Also used as the fragment tag, so every instance working on the same activity finds the same
     * fragment.
     */
    private String TAG = "CountDownTimerUtils";

    /**
     * 定义 倒计时 接口
     */
    public interface OnCountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static CountDownTimerTools getInstance() {
        return new CountDownTimerTools();
    }

    // 声明 倒计时对象
    private MyCountDownTimer countDownTimer;
    private OnCountDownTimerListener onCountDownTimerListener;

    /**
     * max is the total in seconds and min is the tick interval in seconds; max 60 with min 1
     * reports 60, 59 and so on down to 1, then onFinish.
     */
    public void setOnCountDownTimerListener(AppCompatActivity activity, long max, int min, OnCountDownTimerListener onCountDownTimerListener) {
        this.onCountDownTimerListener = onCountDownTimerListener;
        // Stops the previous timer's message chain so two countdowns never feed the same listener.
        endTimer();
        startTimer(activity, max, min);
    }


    /**
     * @param max 单位秒
     * @param min 单位秒 每秒count
     */
    private void startTimer(AppCompatActivity activity, long max, int min) {
        // 监听生命周期
        addLifeListener(new WeakReference<>(activity));
        countDownTimer = new MyCountDownTimer(max * 1000, min * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onCountDownTimerListener != null) {
                    // Rounds up so a partial second still counts, e.g. 59400 ms left is reported
                    // as 60.
                    onCountDownTimerListener.onTick((long) Math.ceil((double) millisUntilFinished / 1000));
                } else {
                    // Without a listener, the timer stops at its first tick.
                    cancel();
                }
            }

            @Override
            public void onFinish() {
                if (onCountDownTimerListener != null) {
                    onCountDownTimerListener.onFinish();
                }
                cancel();
            }
        }.start();
    }

    public void endTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /****************************************************** Activity 监听 */
    private void addLifeListener(WeakReference<? extends AppCompatActivity> activity) {
        getLifeListenerFragment(activity).addLifeListener(mLifeListener);
    }

    private LifeListenerFragment getLifeListenerFragment(WeakReference<? extends AppCompatActivity> activity) {
        // Dereferences the weak reference at once, so the activity must still be alive when the
        // timer starts.
        return getLifeListenerFragment(activity.get().getSupportFragmentManager());
    }

    private LifeListenerFragment getLifeListenerFragment(FragmentManager fm) {
        // Reuses an existing fragment so repeated starts on one activity don't add more fragments.
        LifeListenerFragment current = (LifeListenerFragment) fm.findFragmentByTag(TAG);
        if (current == null) {
            current = new LifeListenerFragment();
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved, where commit would throw.
            fm.beginTransaction().add(current, TAG).commitAllowingStateLoss();
        }
        return current;
    }

    private LifeListener mLifeListener = new LifeListener() {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            Log.d(TAG, "onCreate");
        }

        @Override
        public void onStart() {
            Log.d(TAG, "onStart");
        }

        @Override
        public void onResume() {
            Log.d(TAG, "onResume");
        }

        @Override
        public void onPause() {
            Log.d(TAG, "onPause");
        }

        @Override
        public void onStop() {
            Log.d(TAG, "onStop");
        }

        @Override
        public void onDestroy() {
            Log.d(TAG, "onDestroy");
            // Stops the countdown when the activity is destroyed so ticks stop reaching a finished
            // screen.
            endTimer();
        }
    };

}
