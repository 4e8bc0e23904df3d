/*
 * Runs a verification-code countdown on a TextView button and carries the remaining seconds across
 * screen instances. A worker thread posts one message per second to a Handler, which redraws the
 * label, keeps the button disabled while seconds remain and decrements the counter. onDestroy
 * saves the remaining seconds and a timestamp in BaseApplication.mTimeDowmMap, and a later
 * instance for the same screen class reads that entry back in its constructor and resumes the
 * countdown.
 */
package com.dalrolix.common.libs.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class ButtonVerificationTools {

    /**
     * 倒计时时间
     */
    public static final String TIME = "ButtonVerificationUtil.TIME";
    /**
     * 当前时间
     */
    public static final String CTIME = "ButtonVerificationUtil.CTIME";
    private MyThread mThread;

    /**
     * Seconds left. The handler writes it, and the worker thread and onDestroy read it.
     */
    private long mill = 0l;

    private Context mContext;

    private TextView mButtonGet;

    private boolean isRun = true;

    private String mClassTag;

    public MyThread getmThread() {
        return mThread;
    }

    /**
     * @param context
     *            上下文
     * @param btnCode
     *            获取验证码的按钮
     */
    public ButtonVerificationTools(Context context, TextView btnCode) {
        this.mContext = context;
        this.mButtonGet = btnCode;
        // The key is the context's class name, so every instance built from the same screen class
        // shares one saved countdown.
        this.mClassTag = context.getClass().getName();
        initTime();
    }

    /**
     * 初始化倒计时
     */
    private void initTime() {
        if (BaseApplication.mTimeDowmMap == null) {
            return;
        }
        if (!BaseApplication.mTimeDowmMap.containsKey(mClassTag)) {
            return;
        }
        Map<String, Long> map = BaseApplication.mTimeDowmMap.get(mClassTag);
        long curTime = System.currentTimeMillis();
        // Whole seconds elapsed since the save. For example, TIME 30 saved 12.4 s ago gives
        // useTime 12 and mill 18.
        int useTime = (int) (curTime - map.get(CTIME)) / 1000;
        mill = map.get(TIME) - useTime;
        // An expired entry is removed, so later instances start with the button enabled.
        if (mill <= 0) {
            BaseApplication.mTimeDowmMap.remove(mClassTag);
            return;
        }
        mButtonGet.setText(mill + "s");
        mButtonGet.setEnabled(false);
        mThread = new MyThread();
        mThread.start();
    }

    public void onDestroy() {
        if (BaseApplication.mTimeDowmMap == null) {
            BaseApplication.mTimeDowmMap = new HashMap<String, Map<String, Long>>();
        }
        HashMap<String, Long> map = new HashMap<String, Long>();
        map.put(TIME, mill);
        map.put(CTIME, System.currentTimeMillis());
        BaseApplication.mTimeDowmMap.put(mClassTag, map);
        isRun = false;
        mThread = null;
    }

    // 倒计时发生变化的时候Handler
    private Handler myCodeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mill > 0) {
                mButtonGet.setEnabled(false);
                mButtonGet.setText(mill + mContext.getString(R.string.get_valid_button_unit));
            } else {
                mButtonGet.setEnabled(true);
                mButtonGet.setText(mContext.getString(R.string.get_valid_button_rerequest));
            }
            mill--;
        };
    };

    /**
     * 自定义线程
     * 
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            try {
                // The thread stops after the message that finds mill at 0, which re-enables the
                // button and drives mill to -1.
                while (mill >= 0 && isRun) {
                    myCodeHandler.sendEmptyMessage(0x123);
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    public void startEmptyTime() {
        // A fresh countdown shows 59 down to 1, then re-enables the button on the sixtieth tick.
        mill = 59;
        mButtonGet.setEnabled(false);
        mThread = null;
        mThread = new MyThread();
        mThread.start();
    }

}
