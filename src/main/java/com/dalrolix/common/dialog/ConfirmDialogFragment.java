/*
 * Confirm dialog with a title, a message and up to two buttons, configured through the nested
 * Builder. newInstance stores every builder value in a Bundle and sets it as the fragment's
 * arguments. setView reads the values back when the view is created, then setBottomButton labels
 * and wires the buttons. Because the settings live in the arguments rather than in fields, the
 * dialog can be rebuilt from them after the fragment is recreated. Each button click only reports
 * CLICK_CANCLE or CLICK_SURE to the inherited mDialogResultListener.
 */
package com.dalrolix.common.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrolix.common.R;

/**
 * 提示确定和取消的对话框
 */
public class ConfirmDialogFragment extends BaseDialogFragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and setView and setBottomButton, which
     * read them, so a renamed key must change in both places.
     */
    private static final String LEFT_TEXT = "left_text";
    private static final String RIGHT_TEXT = "right_text";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_MESSAGE_GRAVITY = "message_gravity";
    private static final String CANCELABLE = "cancelable";
    private static final String RIGHT_TEXT_TYPEFACE = "right_text_typeface";

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);

        TextView mTitleTv = view.findViewById(R.id.confirm_title);
        TextView mMessageTv = view.findViewById(R.id.confirm_message);
        // A null or empty title hides the title view instead of leaving a blank row.
        if (!TextUtils.isEmpty(getArguments().getString(PARAM_TITLE))) {
            mTitleTv.setText(getArguments().getString(PARAM_TITLE));
        } else {
            mTitleTv.setVisibility(View.GONE);
        }
        // The message is read as a CharSequence so styled text passed to setMessage keeps its
        // spans. An empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(getArguments().getCharSequence(PARAM_MESSAGE))) {
            mMessageTv.setText(getArguments().getCharSequence(PARAM_MESSAGE));
        }
        // -1 means no gravity was stored. The Builder defaults to Gravity.CENTER, so dialogs made
        // through it always apply a gravity, and Gravity.NO_GRAVITY (0) also passes the check.
        int gravity = getArguments().getInt(PARAM_MESSAGE_GRAVITY, -1);
        if (gravity >= 0) {
            mMessageTv.setGravity(gravity);
        }
        // A non-cancelable dialog is locked three ways: setCancelable, touches outside, and a key
        // listener that consumes only the back key. The key listener returns true just for
        // KEYCODE_BACK, so every other key still reaches the dialog.
        if (getArguments() != null && !getArguments().getBoolean(CANCELABLE, true)) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            });
        }
        setBottomButton(view);

        return view;
    }

    /**
     * Protected so a subclass can lay out or wire the buttons differently. It is called from
     * setView after the layout is inflated.
     */
    protected void setBottomButton(View view) {
        TextView cancel = view.findViewById(R.id.confirm_cancel_btn);
        TextView ok = view.findViewById(R.id.confirm_sure_btn);
        // The bold typeface is applied only when the builder asked for it, and it affects only the
        // confirm button.
        if (getArguments() != null && getArguments().getBoolean(RIGHT_TEXT_TYPEFACE, false)) {
            ok.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        if (getArguments() != null) {
            // An empty left text hides the cancel button, leaving a single-button dialog. Both
            // labels go through Html.fromHtml, so simple markup such as bold tags renders.
            if (TextUtils.isEmpty(getArguments().getString(LEFT_TEXT))) {
                cancel.setVisibility(View.GONE);
            } else {
                cancel.setText(Html.fromHtml(getArguments().getString(LEFT_TEXT)));
            }
            ok.setText(Html.fromHtml(getArguments().getString(RIGHT_TEXT)));
        }
        // Clicks forward a result code only. When no listener was set, a click does nothing at
        // this level.
        cancel.setOnClickListener(v -> {
            if (mDialogResultListener != null) {
                mDialogResultListener.result(CLICK_CANCLE);
            }
        });
        ok.setOnClickListener(v -> {
            if (mDialogResultListener != null) {
                mDialogResultListener.result(CLICK_SURE);
            }
        });
    }

    /**
     * Collects settings for newInstance. The defaults are a centered message, a cancelable dialog
     * and a normal-weight confirm label. The self type in the base Builder keeps chained calls
     * returning this Builder.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder, ConfirmDialogFragment> {
        private String leftText;
        private String rightText;
        private String mTitle;
        private CharSequence mMessage;
        private int mMessageGravity = Gravity.CENTER;
        private boolean mCancelable = true;
        private boolean mRightTextBlod = false;

        public Builder setTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder setMessage(CharSequence mMessage) {
            this.mMessage = mMessage;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.mMessageGravity = gravity;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setRightTextBlod(boolean blod) {
            mRightTextBlod = blod;
            return this;
        }

        @Override
        public ConfirmDialogFragment build() {
            return newInstance(this);
        }


    }

    /**
     * Starts from the Bundle the base class fills from the shared builder fields, then adds this
     * dialog's own keys on top.
     */
    private static ConfirmDialogFragment newInstance(Builder builder) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString(LEFT_TEXT, builder.leftText);
        bundle.putString(RIGHT_TEXT, builder.rightText);
        bundle.putString(PARAM_TITLE, builder.mTitle);
        bundle.putCharSequence(PARAM_MESSAGE, builder.mMessage);
        bundle.putInt(PARAM_MESSAGE_GRAVITY, builder.mMessageGravity);
        bundle.putBoolean(CANCELABLE, builder.mCancelable);
        bundle.putBoolean(RIGHT_TEXT_TYPEFACE, builder.mRightTextBlod);
        fragment.setArguments(bundle);

        return fragment;
    }
}
