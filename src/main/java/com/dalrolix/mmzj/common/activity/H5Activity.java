/*
 * Shows a web page under a title bar, with mUrl and mTitle filled through ARouter's @Autowired
 * fields. onCreate sets the title and a back button that finishes, configures the WebView, and
 * loads the URL only when it is not empty. onDestroy detaches and tears down the WebView before
 * the base class runs its own teardown.
 */
package com.dalrolix.mmzj.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalrolix.common.base.BaseActivity;
import com.dalrolix.common.widgets.TitleBarView;
import com.dalrolix.mmzj.R;

/**
 * H5页面：标题栏显示mTitle，WebView加载mUrl（为空时不加载）。
 */
@Route(path = "/appcommon/H5Activity")
public class H5Activity extends BaseActivity {

    /**
     * ArouterParams.H5_URL
     */
    @Autowired
    public String mUrl;
    /**
     * ArouterParams.H5_TITLE
     */
    @Autowired
    public String mTitle;

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        TitleBarView titleBarView = findViewById(R.id.h5_title_bar);
        titleBarView.setTitle(mTitle);
        titleBarView.showLeftButton(v -> finish());

        mWebView = findViewById(R.id.h5_web_view);
        // Links open inside this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so pages that depend on scripts and web storage
        // work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A wide viewport together with overview mode fits a page wider than the screen to the
        // screen's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Same teardown as H5Dialog: detach from the parent first, then stop and destroy.
        if (null != mWebView) {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            // Loading stops and scripts are turned off before destroy, so the page does no further
            // work once the activity is gone.
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Clearing the field keeps the teardown from running again on a destroyed WebView.
            mWebView = null;
        }
        super.onDestroy();
    }
}
