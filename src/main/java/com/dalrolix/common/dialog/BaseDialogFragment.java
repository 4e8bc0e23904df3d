package com.dalrolix.common.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.dalrolix.common.R;

/**
 * DialogFragment基类：内容由setView提供，按钮点击以CLICK_CANCLE / CLICK_SURE回调给
 * DialogResultListener；Builder的选项（位置、宽度、能否取消）放在arguments里，重建后仍然有效。
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public static final int CLICK_CANCLE = 0;
    public static final int CLICK_SURE = 1;

    private static final String GRAVITY = "base_gravity";
    private static final String WIDTH_SCALE = "base_width_scale";
    /**
     * Subclasses that keep their own cancelable flag store it under this same key, so the value
     * they put last is the one applied here.
     */
    private static final String CANCELABLE = "cancelable";

    protected DialogResultListener mDialogResultListener;

    /**
     * 弹窗结果回调
     */
    public interface DialogResultListener {
        /**
         * @param result CLICK_CANCLE或CLICK_SURE
         */
        void result(int result);
    }

    public BaseDialogFragment setDialogResultListener(DialogResultListener listener) {
        this.mDialogResultListener = listener;
        return this;
    }

    /**
     * 弹窗的内容，在onCreateView时调用，此时getDialog()已可用
     */
    protected abstract View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Returns a new bundle holding the base options of the builder; the subclass adds its own keys
     * and sets it as the arguments.
     */
    protected static Bundle getArgumentBundle(Builder builder) {
        Bundle bundle = new Bundle();
        bundle.putInt(GRAVITY, builder.mGravity);
        bundle.putFloat(WIDTH_SCALE, builder.mWidthScale);
        bundle.putBoolean(CANCELABLE, builder.mCancelable);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // Not cancelable means the dialog ignores both back and taps outside it. Without
        // arguments the dialog stays cancelable.
        if (getArguments() != null) {
            setCancelable(getArguments().getBoolean(CANCELABLE, true));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        int gravity = Gravity.CENTER;
        float widthScale = 0.8f;
        if (getArguments() != null) {
            gravity = getArguments().getInt(GRAVITY, gravity);
            widthScale = getArguments().getFloat(WIDTH_SCALE, widthScale);
        }
        window.setGravity(gravity);
        window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * widthScale),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 基础选项的Builder，子类Builder补充自己的选项并在build()里用getArgumentBundle生成arguments
     */
    public static abstract class Builder<B extends Builder<B, D>, D extends BaseDialogFragment> {
        private int mGravity = Gravity.CENTER;
        private float mWidthScale = 0.8f;
        private boolean mCancelable = true;

        /**
         * 窗口位置，默认Gravity.CENTER
         */
        @SuppressWarnings("unchecked")
        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        /**
         * 窗口宽度占屏幕宽度的比例，默认0.8
         */
        @SuppressWarnings("unchecked")
        public B setWidthScale(float widthScale) {
            mWidthScale = widthScale;
            return (B) this;
        }

        /**
         * false时返回键和点击外部都不能关闭
         */
        @SuppressWarnings("unchecked")
        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public abstract D build();
    }
}
