/*
 * Shows centered toasts built from the application context through one shared static Toast, either
 * as white text on a drawable background or as an image. The text path cancels and rebuilds the
 * shared toast on each call. It also uses reflection to replace the toast's internal handler with
 * a proxy that swallows BadTokenException before showing it. The image path reuses whatever toast
 * already exists and does not install that proxy.
 */
package com.dalrolix.common.libs.tools;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.utils.StrUtils;

import java.lang.reflect.Field;

public class ToastTools {
    /**
     * Shared by both paths, so an image toast may reuse a toast the text path created and proxied,
     * or create a new one without the proxy.
     */
    private static Toast mToast;

    /**
     * 普通弹窗提示
     */
    public static void showToast(String msg) {
        // Empty input shows nothing and leaves any toast already on screen untouched.
        if (StrUtils.isEmpty(msg))
            return;
        TextView tv = new TextView(BaseApplication.genInstance());
        tv.setText(msg);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.bg_error_toast);
        int color = BaseApplication.genInstance().getResources().getColor(R.color.white);
        tv.setTextColor(color);
        // Dismisses the toast still showing so the new message replaces it instead of following
        // it.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = new Toast(BaseApplication.genInstance());
        mToast.setView(tv);
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        // Must run before show() so the proxied handler is the one that receives the show message.
        hookToast(mToast);
        mToast.show();
    }

    /**
     * 普通弹窗提示
     */
    public static void showToast(int resId) {
        showToast(BaseApplication.genInstance().getString(resId));
    }

    /**
     * 弹窗图片
     */
    public static void showToastWithPicture(int resId) {
        ImageView iv = new ImageView(BaseApplication.genInstance());
        iv.setImageResource(resId);
        if (mToast == null) {
            mToast = new Toast(BaseApplication.genInstance());
        }
        mToast.setView(iv);
        mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        mToast.show();
    }

    // 代理 Toast 内部的 Handler，避免 BadTokenException 导致崩溃
    private static void hookToast(Toast toast) {
        try {
            // Reads the private framework fields mTN and then its mHandler; if either is missing,
            // the exception is printed and the toast is shown without the proxy.
            Field field = Toast.class.getDeclaredField("mTN");
            field.setAccessible(true);
            Object tn = field.get(toast);
            field = tn.getClass().getDeclaredField("mHandler");
            field.setAccessible(true);
            field.set(tn, new HandlerProxy((Handler) field.get(tn)));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static class HandlerProxy extends Handler {
        private Handler mHandler;

        public HandlerProxy(Handler handler) {
            mHandler = handler;
        }

        /**
         * Forwards each message to the original handler and drops only BadTokenException; any
         * other exception still propagates.
         */
        public void handleMessage(Message msg) {
            try {
                mHandler.handleMessage(msg);
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }
}
