/*
 * Login screen where the user enters a phone number, asks for an SMS code and logs in after
 * ticking the policy agreement, whose text carries two tappable links. Clicks are read through
 * RxBinding with a 600 ms throttle and passed to LoginPresenter, which calls back sendCodeSuccess,
 * sendCodeFail or finish. The get-code button's enabled state and countdown are shared between the
 * click handler, those callbacks and ButtonVerificationTools, which is released in onDestroy.
 */
package com.dalrolix.mmzj.mvp.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.libs.tools.ButtonVerificationTools;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.utils.FormatUtils;
import com.dalrolix.common.libs.utils.StrUtils;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.LinkHelper;
import com.dalrolix.mmzj.mvp.login.contact.ILoginContact;
import com.dalrolix.mmzj.mvp.login.presenter.LoginPresenter;

import java.util.concurrent.TimeUnit;

@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity<LoginPresenter> implements ILoginContact.ILoginView {

    private TitleBarView mTitleBarView;

    private EditText mEtPhone;

    private EditText mEtCode;

    private TextView mTvGetCode;

    private TextView mTvLogin;

    private ImageView mIvCheckPolicy;

    private LinearLayout mZFBLayout;

    private TextView mTvCheckHint;

    /**
     * Whether the agreement is ticked; it starts false, so login is refused until the user taps
     * the check icon.
     */
    private boolean mIsCheck = false;

    /**
     * Runs the countdown on the get-code view; it is created in initView and released in
     * onDestroy.
     */
    private ButtonVerificationTools mButtonVerificationTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    private void initView() {
        mTitleBarView = findViewById(R.id.titleBarView);

        mEtPhone = findViewById(R.id.login_edit_phone);

        mEtCode = findViewById(R.id.login_edit_code);

        mTvGetCode = findViewById(R.id.login_get_code);

        mTvLogin = findViewById(R.id.login_sure);

        mIvCheckPolicy = findViewById(R.id.login_check_policy);

        mTvCheckHint = findViewById(R.id.login_policy_hint);

        mZFBLayout = findViewById(R.id.login_zfb_layout);

        mTitleBarView.showLeftButton(v -> {
            finish();
        });


        mIvCheckPolicy.setImageResource(mIsCheck?R.drawable.ic_verify_check:R.drawable.ic_verify_uncheck);
        mButtonVerificationTools = new ButtonVerificationTools(this, mTvGetCode);

        // throttleFirst lets through only the first click in each 600 ms window, so a quick double
        // tap sends one request.
        RxView.clicks(mTvGetCode).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            String phone = mEtPhone.getText().toString();
            // The phone format is checked only here; the login handler below only checks that the
            // fields are non-empty.
            if(!FormatUtils.isMobileNO(phone)) {
                ToastTools.showToast("请输入正确的手机号");
                mEtPhone.requestFocus();
                return;
            }
            // The button is off while the code is requested: the countdown keeps it off after
            // success, sendCodeFail turns it back on.
            mTvGetCode.setEnabled(false);
            mPresenter.sendCode(phone);
        });
        RxView.clicks(mTvLogin).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Checks run in the order agreement, phone, code, and the first one that fails shows
            // its toast and stops the login.
            if(!mIsCheck){
                ToastTools.showToast("请先勾选协议");
                return;
            }
            String phone = mEtPhone.getText().toString();
            String code = mEtCode.getText().toString();
            if(StrUtils.isEmpty(phone)) {
                ToastTools.showToast("请输入手机号");
                return;
            }
            if(StrUtils.isEmpty(code)) {
                ToastTools.showToast("请输入验证码");
                return;
            }
            mPresenter.mobileLogin(phone,code);
        });
        RxView.clicks(mIvCheckPolicy).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(o -> {
            mIsCheck = !mIsCheck;
            mIvCheckPolicy.setImageResource(mIsCheck?R.drawable.ic_verify_check:R.drawable.ic_verify_uncheck);
        });

        // Span offsets depend on this exact text: of its 23 characters, 8 to 16 (end exclusive)
        // cover the first bracketed title and 17 to 23 the second, so any edit to the text means
        // recounting them.
        SpannableString spannableString = new SpannableString("我已经阅读并同意《平台注册协议》和《隐私协议》");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links keep the blue colour but drop the default underline.
                ds.setColor(getResources().getColor(R.color.blue_normal_text));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LinkHelper.toRegister();
            }
        }, 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue_normal_text));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                LinkHelper.toPrivacy();
            }
        }, 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvCheckHint.setText(spannableString);
        // A transparent highlight stops a tapped link from showing a coloured background.
        mTvCheckHint.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, taps would never reach the ClickableSpan onClick methods.
        mTvCheckHint.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void sendCodeSuccess() {
        // The countdown starts only once the server has accepted the request; the click handler
        // already disabled the button.
        mButtonVerificationTools.startEmptyTime();
    }

    @Override
    public void sendCodeFail() {
        mTvGetCode.setEnabled(true);
    }

    @Override
    public Activity getActivity() {
        // The presenter uses this activity as the context for LoginHelper when it saves login
        // data.
        return LoginActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the tools were never created before destruction.
        if (mButtonVerificationTools != null) {
            mButtonVerificationTools.onDestroy();
        }
    }
}
