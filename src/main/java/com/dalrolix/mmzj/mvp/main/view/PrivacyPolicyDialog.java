/*
 * Consent dialog shown before first use. It fills the shared confirm layout with a title, a
 * message whose two bracketed document names are tappable links, and agree and decline buttons.
 * The buttons only report CLICK_SURE or CLICK_CANCLE to the listener set by the caller and leave
 * dismissal to that caller. Back and outside touches are blocked, so one of the buttons must be
 * pressed.
 */
package com.dalrolix.mmzj.mvp.main.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrolix.common.dialog.BaseDialogFragment;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    public static PrivacyPolicyDialog newInstance() {
        return new PrivacyPolicyDialog();
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        TextView title = view.findViewById(R.id.confirm_title);
        TextView message = view.findViewById(R.id.confirm_message);
        title.setText("平台注册协议与隐私政策");
        final String _message = "感谢您下载并使用美美租机！我们非常重视您的个人信息和隐私保护，为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《平台注册协议》与《隐私政策》内的所有条款。";
        //协议的开始
        final int _start1 = _message.indexOf("》") - 7;
        //协议的结束
        final int _end1 = _start1 + 8;
        //隐私的开始
        final int _start2 = _message.indexOf("》") + 2;
        //隐私的结束
        final int _end2 = _start2 + 6;

        SpannableString spannableString = new SpannableString(_message);
        // The first span opens the registration agreement and the second opens the privacy policy;
        // both draw in the same fixed link colour with no underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LinkHelper.toRegister();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#1677ff"));
                ds.setUnderlineText(false);
            }
        }, _start1, _end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LinkHelper.toPrivacy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#1677ff"));
                ds.setUnderlineText(false);
            }
        }, _start2, _end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.setGravity(Gravity.LEFT);
        //设置点击后的颜色为透明，否则会一直出现高亮
        message.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // not respond.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        message.setText(spannableString);

        TextView cancel = view.findViewById(R.id.confirm_cancel_btn);
        TextView sure = view.findViewById(R.id.confirm_sure_btn);
        cancel.setText("不同意");
        sure.setText("同意并继续");
        cancel.setOnClickListener(v -> {
            // With no listener set, a tap on either button does nothing, and the dialog stays open
            // because it cannot be cancelled.
            if (mDialogResultListener != null) {
                mDialogResultListener.result(CLICK_CANCLE);
            }
        });
        sure.setOnClickListener(v -> {
            if (mDialogResultListener != null) {
                mDialogResultListener.result(CLICK_SURE);
            }
        });
        //禁止通过点击外部或返回键关闭弹窗
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returns true for every back key event so the dialog consumes it; other keys pass
        // through.
        getDialog().setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
