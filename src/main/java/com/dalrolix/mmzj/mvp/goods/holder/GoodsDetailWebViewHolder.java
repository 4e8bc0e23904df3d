/*
 * Shows one of three HTML image pages for a goods in a WebView under a three-tab header, chosen by
 * the bean's imgPostion. Index 0 is the detail image, 1 the lease manual image and 2 the common
 * issue image. setData picks the image, restyles the tabs and loads the page. It also registers
 * throttled tab clicks that store a new index and call setData again, and registers a destroy hook
 * on the activity that tears down the WebView. The bean thus holds the selected tab, and the
 * adapter's reset to 0 in setGoodsDetailBean decides which page shows first.
 */
package com.dalrolix.mmzj.mvp.goods.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.utils.system.DensityUtil;
import com.dalrolix.common.network.resultBean.RGoodsDetailBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.utlis.HtmlHelper;
import com.dalrolix.mmzj.mvp.goods.view.GoodsDetailActivity;

import java.util.concurrent.TimeUnit;

public class GoodsDetailWebViewHolder extends RecyclerView.ViewHolder {
    private GoodsDetailActivity mContext;
    private WebView mWebView;
    private LinearLayout mGoodsDetailLayout;
    private LinearLayout mZulinLayout;
    private LinearLayout mIssueLayout;

    public GoodsDetailWebViewHolder(GoodsDetailActivity context, View itemView) {
        super(itemView);
        mContext = context;
        mWebView = itemView.findViewById(R.id.goods_detail_item_webview);
        initWebView();

        mGoodsDetailLayout = itemView.findViewById(R.id.goods_detail_goods_detail_layout);
        mZulinLayout = itemView.findViewById(R.id.goods_detail_zulin_layout);
        mIssueLayout = itemView.findViewById(R.id.goods_detail_issue_layout);
    }

    /**
     * Runs once per holder, before any page is loaded. TEXT_AUTOSIZING exists only from KitKat, so
     * older versions fall back to NORMAL.
     */
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Network images must not be blocked, because each page is just HTML around a remote image
        // URL.
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(this, "android");
        }
    }

    @SuppressLint("CheckResult")
    public void setData(RGoodsDetailBean rGoodsDetailBean) {
        String newsContentImg;
        // Any index other than 0 or 1 falls through to the common issue image.
        if (rGoodsDetailBean.getImgPostion() == 0) {
            newsContentImg = rGoodsDetailBean.getGoodDetailImg();
        } else if (rGoodsDetailBean.getImgPostion() == 1) {
            newsContentImg = rGoodsDetailBean.getLeaseManualImg();
        } else {
            newsContentImg = rGoodsDetailBean.getCommonIssueImag();
        }

        // Restyling the tabs in the same call as the load keeps the highlighted tab matched to the
        // page shown.
        setStyle(rGoodsDetailBean.getImgPostion());
        // Sets the minimum height to the screen height, so the row fills at least one screen
        // before the page reports its own height.
        mWebView.setMinimumHeight(DensityUtil.getScreenHeight(mContext));
        // HtmlHelper wraps the image URL into an HTML string, which is loaded directly. With a
        // null encoding argument, the charset rides in the MIME type.
        mWebView.loadData(HtmlHelper.getNewData(HtmlHelper.getImgHtml(newsContentImg)),
                "text/html; charset=UTF-8", null);

        // throttleFirst passes the first click in each 600 ms window and drops the rest. Clicking
        // the tab already shown does nothing. Clicking another tab stores its index on the bean
        // and reruns setData, bypassing the adapter's update flag.
        RxView.clicks(mGoodsDetailLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (rGoodsDetailBean.getImgPostion() != 0) {
                rGoodsDetailBean.setImgPostion(0);
                setData(rGoodsDetailBean);
            }
        });

        RxView.clicks(mZulinLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (rGoodsDetailBean.getImgPostion() != 1) {
                rGoodsDetailBean.setImgPostion(1);
                setData(rGoodsDetailBean);
            }
        });

        RxView.clicks(mIssueLayout).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (rGoodsDetailBean.getImgPostion() != 2) {
                rGoodsDetailBean.setImgPostion(2);
                setData(rGoodsDetailBean);
            }
        });

        // Runs when the activity is destroyed. The WebView is removed from its parent before
        // destroy(), because Android expects a WebView to be detached before it is destroyed.
        // Loading is stopped and history cleared first.
        mContext.setOnDestroyListener(() -> {
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }

            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.destroy();
            mWebView.removeAllViews();
        });
    }

    /**
     * Styles the tabs for index type. The matching label turns red and bold and its underline
     * shows; the other labels are grey and normal, and their underlines stay INVISIBLE so they
     * keep their space. For type 1 only the lease tab is highlighted, and an index outside 0 to 2
     * highlights none.
     */
    private void setStyle(int type) {

        int[] layoutsInfo = {R.id.goods_detail_goods_detail_bt,
                R.id.goods_detail_zulin_bt,
                R.id.goods_detail_issue_bt};

        int[] layoutsLine = {R.id.goods_detail_goods_detail_line,
                R.id.goods_detail_zulin_line,
                R.id.goods_detail_issue_line,};

        // The two id arrays share the order detail, lease, issue, so index i names the same tab in
        // both loops.
        for (int i = 0; i < layoutsInfo.length; i++) {
            TextView view = itemView.findViewById(layoutsInfo[i]);
            if (i == type) {
                view.setTextColor(Color.parseColor("#EB1226"));
                view.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                view.setTextColor(Color.parseColor("#666666"));
                view.setTypeface(Typeface.DEFAULT);
            }
        }

        for (int i = 0; i < layoutsLine.length; i++) {
            TextView view = itemView.findViewById(layoutsLine[i]);
            if (i == type) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

}
