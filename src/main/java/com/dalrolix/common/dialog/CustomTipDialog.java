/*
 * Builds a centred tip dialog with a message and up to two buttons. The Builder collects texts and
 * listeners. create inflates the layout, sizes it to 80% of the screen width, and shows or hides
 * each button and the divider according to what was set. Tapping outside closes the dialog. A
 * button tap only runs its listener, passing the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.dalrolix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolix.common.R;

/**
 * 自定义居中提示框：提示信息加取消、确定两个按钮
 */
public class CustomTipDialog extends Dialog {

    /**
     * create always passes R.style.Dialog as the theme.
     */
    public CustomTipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A button whose text is never set stays hidden. Listeners receive the dialog and must dismiss
     * it themselves if it should close.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are set together. A null listener leaves the button visible, but
         * tapping it does nothing.
         */
        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomTipDialog create() {
            final CustomTipDialog dialog = new CustomTipDialog(context, R.style.Dialog);
            // The view is inflated without a parent, so it has no layout params until
            // setContentView attaches it. That is why the sizing below comes after setContentView.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_tip, null, false);
            dialog.setContentView(view);
            // 80% of the screen width, centred.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // For example, a screen 1080 px wide gives a dialog 864 px wide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
            // Taps outside close the dialog even when no button is shown, so it can always be
            // dismissed.
            dialog.setCanceledOnTouchOutside(true);

            ((TextView) view.findViewById(R.id.custom_tip_dialog_message)).setText(message);
            TextView tvPositive = view.findViewById(R.id.custom_tip_dialog_positive);
            // Visibility depends on the text, not on the listener: a button with text but no
            // listener still shows.
            if (positiveButtonText != null) {
                tvPositive.setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    tvPositive.setOnClickListener(v -> positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                tvPositive.setVisibility(View.GONE);
            }
            TextView tvNegative = view.findViewById(R.id.custom_tip_dialog_negative);
            if (negativeButtonText != null) {
                tvNegative.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    tvNegative.setOnClickListener(v -> negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                tvNegative.setVisibility(View.GONE);
            }
            // The divider between the buttons only makes sense when both are shown.
            if (positiveButtonText == null || negativeButtonText == null) {
                view.findViewById(R.id.custom_tip_dialog_line).setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
