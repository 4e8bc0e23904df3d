/*
 * Dialog announcing a new version from a DeviceUpdateInfo, built entirely in the constructor. It
 * shows the version and description, and the button set depends on the forced-update flag. An
 * optional update shows a dismiss button and an update button. A forced update shows a single
 * confirm button and cannot be cancelled. Both update buttons pass the dialog to OnUpdateListener,
 * which decides whether to dismiss it.
 */
package com.dalrolix.mmzj.mvp.main.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrolix.common.network.resultBean.RDeviceUpdateBean;
import com.dalrolix.mmzj.R;

/**
 * 版本更新弹窗
 */
public class VersionUpdateDialog extends Dialog {
    private Context mContext;
    private RDeviceUpdateBean.DeviceUpdateInfo mVersionInfo;
    private TextView mTextVsersion, mTextLeftButton, mTextRightButton, mTextInfo, mTextSure;
    private View mVLine;
    private LinearLayout mBtLayout;
    private OnUpdateListener mUpdateListener;

    /**
     * Arguments are stored before init, which reads all three; version must be non-null because
     * init dereferences it immediately.
     */
    public VersionUpdateDialog(Context context, RDeviceUpdateBean.DeviceUpdateInfo version, OnUpdateListener updateListener) {
        super(context, R.style.Dialog);
        this.mContext = context;
        this.mVersionInfo = version;
        this.mUpdateListener = updateListener;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the view has no layout params until setContentView
        // attaches it.
        View view = inflater.inflate(R.layout.dialog_version_update, null);
        mTextVsersion = view.findViewById(R.id.version_update_text_version);
        mTextInfo = view.findViewById(R.id.version_update_text_info);
        mTextSure = view.findViewById(R.id.version_update_btn_sure);
        mVLine = view.findViewById(R.id.version_update_line);
        mBtLayout = view.findViewById(R.id.version_update_btn_layout);
        // The version is shown with a leading v; for example, 2.1.0 is displayed as v2.1.0.
        mTextVsersion.setText("v" + mVersionInfo.getAndroidVersion());
        mTextInfo.setText(mVersionInfo.getAndroidDescription());

        mTextLeftButton = view.findViewById(R.id.version_update_btn_left);
        mTextRightButton = view.findViewById(R.id.version_update_btn_right);
        // The left button only dismisses the dialog and never notifies the listener.
        mTextLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The shared handler does not dismiss the dialog itself, so the dialog stays open until
        // the listener acts on it.
        View.OnClickListener updateClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUpdateListener != null) {
                    mUpdateListener.update(VersionUpdateDialog.this);
                }
            }
        };
        mTextRightButton.setOnClickListener(updateClick);
        //强制更新时只显示此按钮，也需要触发更新
        mTextSure.setOnClickListener(updateClick);
        // A forced update hides the divider and the two-button row and shows the single sure
        // button; otherwise the reverse, so exactly one path to the update handler is visible.
        if (mVersionInfo.isForcedUpdate()) {
            mVLine.setVisibility(View.GONE);
            mBtLayout.setVisibility(View.GONE);
            mTextSure.setVisibility(View.VISIBLE);
        } else {
            mVLine.setVisibility(View.VISIBLE);
            mBtLayout.setVisibility(View.VISIBLE);
            mTextSure.setVisibility(View.GONE);
        }

        setContentView(view);
        // Read after setContentView, which attaches the view and gives it layout params; before
        // that call getLayoutParams would return null for a view inflated without a root.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(params);
        // A forced update cannot be dismissed, neither by touching outside nor by back.
        setCanceledOnTouchOutside(!mVersionInfo.isForcedUpdate());
        setCancelable(!mVersionInfo.isForcedUpdate());
        // The window is centred and uses the bottom-dialog animation style for showing and hiding.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//居中
        window.setWindowAnimations(R.style.BottomDialog_Animation);//动画

    }

    /**
     * 确认。
     */
    public interface OnUpdateListener {
        /**
         * 调用。
         *
         * @param dialog 弹窗。
         */
        void update(VersionUpdateDialog dialog);
    }
}
