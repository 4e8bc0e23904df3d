/*
 * Shows a web page inside a dialog with a title, a cancel button and a confirm button. A Builder
 * collects the texts, URL and cancelable flag, and build stores them in the argument bundle. When
 * the view is created, setView inflates the layout, initView adds a WebView with a progress bar,
 * and initData reads the arguments back. Either button dismisses the dialog and reports which one
 * was pressed to the inherited result listener, and onDismiss tears the WebView down.
 */
package com.dalrolix.mmzj.common.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrolix.common.dialog.BaseDialogFragment;
import com.dalrolix.mmzj.R;

public class H5Dialog extends BaseDialogFragment {

    private static final String TITLE_TEXT = "title_text";
    private static final String H5_URL = "h5_url";
    private static final String CANCEL_TEXT = "cancel_text";
    private static final String CONFIRM_TEXT = "confirm_text";
    private static final String CANCELABLE = "cancelable";

    private TextView mTitle;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Starts from the bundle the base class builds from the builder and adds this dialog's keys to
     * it, so the base settings and these values travel together in the arguments.
     */
    private static H5Dialog newInstance(Builder builder) {
        H5Dialog dialog = new H5Dialog();
        Bundle bundle = getArgumentBundle(builder);
        bundle.putString(TITLE_TEXT, builder.mTitleText);
        bundle.putString(H5_URL, builder.mH5Url);
        bundle.putString(CANCEL_TEXT, builder.mCancelText);
        bundle.putString(CONFIRM_TEXT, builder.mConfirmText);
        bundle.putBoolean(CANCELABLE, builder.mCancelable);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_h5, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mTitle = view.findViewById(R.id.dialog_h5_title);
        mCancelBtn = view.findViewById(R.id.dialog_h5_cancel_btn);
        mConfirmBtn = view.findViewById(R.id.dialog_h5_confirm_btn);
        LinearLayout messageContainer = view.findViewById(R.id.dialog_h5_message);
        mProgressBar = view.findViewById(R.id.dialog_h5_progress_bar);
        // The WebView is created in code with the fragment's context and added to the message
        // container to fill it, rather than coming from the layout.
        mWebView = new WebView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        messageContainer.addView(mWebView);
        // The progress bar tracks load progress and is hidden once it reaches 100, and nothing in
        // this class shows it again.
        mWebView.setWebChromeClient(new WebChromeClient() {
                                        @Override
                                        public void onProgressChanged(WebView view, int newProgress) {
                                            mProgressBar.setProgress(newProgress);
                                            if (newProgress == 100) {
                                                mProgressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    }
        );
        // JavaScript and DOM storage are on, the cache is bypassed, pages are fitted to the wide
        // viewport, and zoom is off.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21, so older versions keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    private void initData() {
        // Each text is applied only when it is present and non-empty; otherwise the layout's own
        // text stays.
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(TITLE_TEXT))) {
            mTitle.setText(getArguments().getString(TITLE_TEXT));
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(CANCEL_TEXT))) {
            mCancelBtn.setText(getArguments().getString(CANCEL_TEXT));
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(CONFIRM_TEXT))) {
            mConfirmBtn.setText(getArguments().getString(CONFIRM_TEXT));
        }
        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString(H5_URL))) {
            mWebView.loadUrl(getArguments().getString(H5_URL));
        }
        // The flag is read with a default of true, matching the Builder default, so only an
        // explicit false locks the dialog. A locked dialog cannot be cancelled, does not dismiss
        // on an outside touch, and its key listener returns true for the back key so that key is
        // consumed.
        if (getArguments() != null && !getArguments().getBoolean(CANCELABLE, true)) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }


        // Both buttons dismiss first and then report; without a listener a click only dismisses.
        mCancelBtn.setOnClickListener(view -> {
            dismiss();
            if (mDialogResultListener != null) {
                mDialogResultListener.result(CLICK_CANCLE);
            }
        });

        mConfirmBtn.setOnClickListener(view -> {
            dismiss();
            if (mDialogResultListener != null) {
                mDialogResultListener.result(CLICK_SURE);
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The WebView is removed from its parent, then loading is stopped and JavaScript switched
        // off before history and views are cleared and destroy is called.
        if (null != mWebView) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Each setter returns the builder for chaining, and build passes the collected values to
     * newInstance.
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder, H5Dialog> {
        private String mH5Url;
        private String mTitleText;
        private String mCancelText;
        private String mConfirmText;
        private boolean mCancelable = true;

        public Builder setTitleText(String titleText) {
            mTitleText = titleText;
            return this;
        }

        public Builder setH5Url(String h5Url) {
            mH5Url = h5Url;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            mCancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        @Override
        public H5Dialog build() {
            return newInstance(this);
        }
    }
}
