/*
 * Counts down a fixed duration on a Handler, calling onTick about once per interval with the
 * milliseconds left, then onFinish once the end time passes. start records an end time on the
 * elapsedRealtime clock and posts a first message. Each handled message computes the time left,
 * ticks, and reposts itself with the delay reduced by the time onTick took. start, cancel and the
 * handler all synchronize on the timer object.
 */
package com.dalrolix.common.libs.tools.countdowntimer;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class MyCountDownTimer {

    /**
     * 倒计时结束时回调。
     */
    public abstract void onFinish();

    /**
     * 每经过一个倒数间隔时回调。
     *
     * @param millisUntilFinished 在倒数计时完成前剩余的时间。
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * @param millisInFuture    从调用start() 到 调用onFinish()回调函数时间(毫秒)
     * @param countDownInterval 多少时间调用onTick()回调函数(毫秒)
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * 取消倒数计时
     */
    public final synchronized void cancel() {
        // The flag matters when cancel is called from inside onTick: the handler still reposts
        // after onTick returns, and that next message then exits on this flag.
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    /**
     * 启动倒数计时
     */
    public final synchronized MyCountDownTimer start() {
        mCancelled = false;
        // A message still queued from an earlier start would run a second chain of ticks.
        mHandler.removeMessages(MSG);
        //总时长为负值或零时直接结束
        if (mMillisInFuture <= 0) {
            // A duration of zero or less finishes synchronously inside start, with no tick.
            onFinish();
            return this;
        }
        // elapsedRealtime is unaffected by wall-clock changes, so the end time stays fixed.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    /**
     * 定义计数器类中的变量
     */
    private final long mMillisInFuture;//从调用start() 到 调用onFinish()回调函数时间(毫秒)
    private final long mCountdownInterval;//多少时间调用onTick()回调函数(毫秒)

    private long mStopTimeInFuture;

    private boolean mCancelled = false;

    /**
     * Message Handler 初始化定义
     */
    private static final int MSG = 1;

    /**
     * Created with the constructing thread's Looper, so the timer must be built on a thread with a
     * Looper, and every callback runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (MyCountDownTimer.this) {
                if (mCancelled) {
                    return;
                }

                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    // With an interval of 1000, an onTick taking 30 ms gives a delay of 970. If
                    // onTick takes 2500 ms, the delay goes -1500, then -500, then 500, so missed
                    // ticks are skipped rather than fired late.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    //抽象方法 待实现
                    onTick(millisLeft);

                    // 扣除 onTick 调用所用的时间，尽量减少抖动
                    long delay = 0;
                    //如果剩余时间 < 单次倒数的间隔
                    if (millisLeft < mCountdownInterval) {
                        // For the last partial interval, e.g. 400 ms left and a 10 ms onTick, the
                        // delay is 390, so the next message lands at the end time and calls
                        // onFinish.
                        delay = millisLeft - (SystemClock.elapsedRealtime() - lastTickStart);
                        // onTick 耗时超过剩余时间时，立即执行
                        if (delay < 0) delay = 0;
                        //其他情况
                    } else {
                        //倒数的间隔 - onTick() 耗时
                        delay = mCountdownInterval - (SystemClock.elapsedRealtime() - lastTickStart);

                        // onTick 耗时超过间隔时，跳到下一个间隔
                        while (delay < 0) delay += mCountdownInterval;
                    }
                    //延迟后执行下一次倒数
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
