/*
 * Bottom sheet with up to three text buttons, assembled by the nested Builder. The setters store a
 * label and a DialogInterface listener per button, from a string or a string resource. create
 * inflates the layout, stretches it to screen width at the bottom with a slide animation, and
 * shows only the buttons whose label was set. The returned dialog is not shown yet; the caller
 * must call show(). Positive and negative clicks just call their listener, while cancel falls back
 * to dismissing.
 */
package com.dalrolix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolix.common.R;

/**
 * 自定义底部弹出框
 */

public class CustomTipBottomDialog extends Dialog {

    public CustomTipBottomDialog(Context context) {
        super(context);
    }

    public CustomTipBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the labels and listeners until create. The Context is used both to resolve string
     * resources and to inflate the layout.
     */
    public static class Builder {
        private Context context;
        private String positiveButtonText;
        private String negativeButtonText;
        private String cancelText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setCancelButton(int cancelButtonText, DialogInterface.OnClickListener listener) {
            cancelText = (String) context.getText(cancelButtonText);
            cancelListener = listener;
            return this;
        }

        public Builder setCancelButton(String cancelButtonText, DialogInterface.OnClickListener listener) {
            cancelText = cancelButtonText;
            cancelListener = listener;
            return this;
        }

        public CustomTipBottomDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Uses the Dialog style theme; the public constructors let callers pick another theme
            // when building without this Builder.
            final CustomTipBottomDialog dialog = new CustomTipBottomDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_custom_tip_bottom, null, false);
            dialog.setContentView(view);
            // Same sizing as the other bottom dialogs: params are read after setContentView, then
            // set to full screen width and wrap-content height.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            params.width = width;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            TextView tv_positive = view.findViewById(R.id.custom_tip_dialog_bottom_positive);
            // Only a null label hides a button, so an empty string still shows an empty, clickable
            // button.
            if (positiveButtonText != null) {
                tv_positive.setText(positiveButtonText);
                // A label without a listener shows a button that does nothing when tapped, and it
                // does not dismiss the dialog either.
                if (positiveButtonClickListener != null) {
                    tv_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                tv_positive.setVisibility(View.GONE);
            }
            TextView tv_nagitive = view.findViewById(R.id.custom_tip_dialog_bottom_nagitive);
            if (negativeButtonText != null) {
                tv_nagitive.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    tv_nagitive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                tv_nagitive.setVisibility(View.GONE);
            }
            // Cancel is the only button with a fallback: without a listener it simply dismisses
            // the dialog.
            TextView tv_cancel = view.findViewById(R.id.custom_tip_dialog_bottom_cancel);
            if (cancelText != null) {
                tv_cancel.setText(cancelText);
                if (cancelListener != null) {
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The cancel button also reports BUTTON_NEGATIVE, so one listener
                            // shared by negative and cancel cannot tell them apart by the which
                            // argument.
                            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                } else {
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            } else {
                tv_cancel.setVisibility(View.GONE);
            }
            return dialog;
        }
    }
}
