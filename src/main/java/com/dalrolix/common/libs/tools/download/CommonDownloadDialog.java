/*
 * Shows a centered dialog with a numeric progress bar and a cancel button that the back key and
 * outside taps cannot close. Callers push progress through setProgressBarInfo and may register an
 * OnCancleListener, which the cancel button notifies before dismissing the dialog.
 */
package com.dalrolix.common.libs.tools.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dalrolix.common.R;

public class CommonDownloadDialog extends Dialog {

    private Context mContext;
    private NumberProgressBar mProgressBar;
    private TextView mButtonCancle;

    /**
     * Optional; while null, the cancel button only dismisses the dialog.
     */
    private OnCancleListener mListener;

    public CommonDownloadDialog(Context context) {
        super(context, R.style.Dialog);
        this.mContext = context;
        // Views are inflated and bound here, so setProgressBarInfo works as soon as the
        // constructor returns.
        init();
    }


    //加载布局并初始化布局属性
    private void init() {
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_download, null, false));
        mProgressBar = findViewById(R.id.update_progress);
        mButtonCancle = findViewById(R.id.update_cancel_button);
        mButtonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.cancle();
                }
                // Runs after the listener, whether or not one is set.
                dismiss();
            }
        });

        // Back key and outside taps are ignored, so the user must use the cancel button.
        setCancelable(false);

        getWindow().setGravity(Gravity.CENTER);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public void setProgressBarInfo(int progress) {
        mProgressBar.setProgress(progress);
    }


    public void setButtonCancleListener(OnCancleListener listener) {
        this.mListener = listener;
    }

    public interface OnCancleListener {
        void cancle();
    }
}
