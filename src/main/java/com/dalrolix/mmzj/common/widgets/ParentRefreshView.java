/*
 * Combines a pull-to-refresh container, a ParentRecyclerView and a back-to-top button, all
 * inflated from widget_refresh, into one list view that asks an ILoadInfoListener for data. One of
 * the initRefreshView overloads wires the adapter, layout manager, pull gesture and back-to-top
 * button. After that, a pull down calls loadInfoList(true), which requests page 1 and tells an
 * optional IRefresh observer. The caller reports the result with setLoadingSuccess or
 * setLoadingError. Both clear the isLoading flag and end the pull animation, and the adapter then
 * redraws with the stored empty or error text.
 */
package com.dalrolix.mmzj.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.network.base.ResultListVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerView;
import com.dalrolix.common.widgets.refresh.BackToTopButton;
import com.dalrolix.common.widgets.refresh.PtrClassicLocalFrameLayout;
import com.dalrolix.mmzj.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * @Description: 复合下拉刷新列表View
 */
public class ParentRefreshView extends FrameLayout {
    /**
     * Optional observer told whether each load is a refresh; every use checks it for null.
     */
    private IRefresh mIRefresh;

    /**
     * True between a page-1 request and its success or error report; while it is set, further
     * pulls are turned away.
     */
    private boolean isLoading = false;
    private ParentRecyclerAdapter mRecyclerAdapter;
    private Context mContext;
    /**
     * 当前页数
     */
    private int mCurrentPage = 0;
    /**
     * 下拉刷新
     */
    private PtrClassicLocalFrameLayout mRefreshView;
    /**
     * 加载更多的列表
     */
    private ParentRecyclerView mRecyclerViewList;
    private ILoadInfoListener mLoadListener;
    private BackToTopButton mBackToTop;
    private String noInfoMessage;
    private int noInfoImageId;

    /**
     * Overwrites the stored page directly; the next setLoadingSuccess overwrites it again with the
     * server's page.
     */
    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    /**
     * Passes the color on to the pull-to-refresh container.
     */
    public void setTextColor(int color){
        if(mRefreshView != null){
            mRefreshView.setTextColor(color);
        }
    }

    /**
     * Every constructor ends here; mContext is assigned first because init() inflates through it.
     */
    public ParentRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public ParentRefreshView(Context context) {
        this(context, null);
    }

    public ParentRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化刷新方案，多布局（默认的样式）
     *
     * @param recyclerAdapter 支持加载更多，支持异常显示的Adapter
     * @param listener        数据加载器
     * @param layoutmanager   布局
     * @param noInfoMessage   没有信息或者遇到错误时的提示语文字
     * @param noInfoImageId   没有信息或者遇到错误时显示的图片资源ID
     * @param isLoadFirst     是否立即加载
     */
    public void initRefreshView(ParentRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                RecyclerView.LayoutManager layoutmanager, String noInfoMessage, int noInfoImageId,
                                boolean isLoadFirst) {
        mLoadListener = listener;
        mRecyclerAdapter = recyclerAdapter;
        // The layout manager is set before setAdapter so that ParentRecyclerAdapter's attach hook
        // sees a GridLayoutManager, if one is given, and installs its span lookup.
        mRecyclerViewList.setLayoutManager(layoutmanager);
        mRecyclerViewList.setAdapter(mRecyclerAdapter);
        // Links the pull gesture to mRefreshListener, with this list as the scrolling content; the
        // back-to-top button watches the same list.
        mRefreshView.setUltraPullToRefresh(mRefreshListener, mRecyclerViewList);
        mBackToTop.setView(mRecyclerViewList);
        this.noInfoMessage = noInfoMessage;
        this.noInfoImageId = noInfoImageId;
        // When isLoadFirst is true, page 1 is requested right away, as if the user had pulled
        // down.
        if (isLoadFirst) {
            loadInfoList(true);
        }
    }

    /**
     * 初始化刷新方案，单布局
     *
     * @param recyclerAdapter 支持加载更多，支持异常显示的Adapter
     * @param listener        数据加载器
     * @param noInfoMessage   没有信息或者遇到错误时的提示语文字
     * @param noInfoImageId   没有信息或者遇到错误时显示的图片资源ID
     * @param isLoadFirst     是否立即加载
     */
    public void initRefreshView(ParentRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                String noInfoMessage, int noInfoImageId, boolean isLoadFirst) {
        // With no layout manager given, the list is a vertical, non-reversed linear list.
        initRefreshView(recyclerAdapter, listener, new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false), noInfoMessage, noInfoImageId, isLoadFirst);
    }

    /**
     * 初始化刷新方案(单布局) 默认信息为“还没有任何数据呢”，遇到错误时显示空的图片。
     */
    public void initRefreshView(ParentRecyclerAdapter recyclerAdapter, ILoadInfoListener listener) {
        initRefreshView(recyclerAdapter, listener, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    /**
     * 初始化刷新方案,(单布局) 默认信息为“还没有任何数据呢”，遇到错误时显示空的图片。
     *
     * @param isLoadFirst 是否立即加载
     */
    public void initRefreshView(ParentRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                boolean isLoadFirst) {
        initRefreshView(recyclerAdapter, listener, "还没有任何数据呢", R.mipmap.ic_no_message, isLoadFirst);
    }

    /**
     * 初始化刷新方案(指定布局) 默认加载信息
     */
    public void initRefreshView(ParentRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                RecyclerView.LayoutManager layoutmanager) {
        initRefreshView(recyclerAdapter, listener, layoutmanager, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    /**
     * Each completed pull gesture becomes a refresh, which means a request for page 1.
     */
    private PtrClassicLocalFrameLayout.OnRefreshListener mRefreshListener = new PtrClassicLocalFrameLayout.OnRefreshListener() {
        @Override
        public void refresh(PtrFrameLayout frame) {
            loadInfoList(true);
        }
    };
    private LoadMoreRecyclerView.OnLoadMoreListener mLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore() {
            loadInfoList(false);
        }
    };

    public void setIRefresh(IRefresh mIRefresh) {
        this.mIRefresh = mIRefresh;
    }

    /**
     * 加载信息列表
     *
     * @param isRefresh 是否为刷新
     */
    public void loadInfoList(boolean isRefresh) {
        // No request starts once the hosting Activity is finishing; a context that is not an
        // Activity always passes this check.
        if ((mContext instanceof Activity) && ((Activity) mContext).isFinishing()) {
            return;
        }
        // A pull during an outstanding request is not queued. The pull header is closed at once so
        // it does not stay open, and the earlier request remains the only one.
        if (isLoading) {
            mRefreshView.refreshComplete();
            return;
        } else {
            isLoading = true;
            if (isRefresh) {
                // The observer hears about the kind of load before the request is sent.
                if (mIRefresh != null) {
                    mIRefresh.isRefresh(isRefresh);
                }
                mLoadListener.loadInfo(1);
            } else {
                if (mIRefresh != null) {
                    mIRefresh.isRefresh(isRefresh);
                }
                isLoading = false;
            }
        }
    }

    /**
     * 加载成功了
     *
     * @param info       加载结束的信息
     */
    public void setLoadingSuccess(ResultListVo info) {
        // A first-page result resets the back-to-top button's accumulated scroll distance, so its
        // tracking starts over with the replaced content.
        if (info.get_page().getCurrent() == 1) {
            mBackToTop.resetTotalDy();
        }
        mCurrentPage = info.get_page().getCurrent();
        // The error info is reset to the empty-state message so an empty first page shows
        // noInfoMessage, not an earlier error.
        mRecyclerAdapter.setErrorInfo(noInfoMessage,noInfoImageId);
        mRecyclerAdapter.notifyDataSetChanged();
        isLoading = false;
        // The pull header is closed on both success and error, so a reply of either kind ends the
        // animation.
        mRefreshView.refreshComplete();
    }

    /**
     * 加载发生错误
     *
     * @param e 错误信息
     */
    public void setLoadingError(BaseRequestException e) {
        setLoadingError(e,R.mipmap.ic_no_message);
    }

    /**
     * 加载发生错误
     *
     * @param e          错误信息
     * @param errorImage 用于展示错误图片的Image资源ID
     */
    public void setLoadingError(BaseRequestException e, int errorImage) {
        // A null exception is replaced below with a generic one so the empty row has a message to
        // show.
        mRefreshView.refreshComplete();
        isLoading = false;
        if (e == null) {
            e = new BaseRequestException("系统错误");
        }
        mRecyclerAdapter.setErrorInfo(e.getMessage(), errorImage);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerViewList() {
        return mRecyclerViewList;
    }
    /**
     * Turns the pull-to-refresh container on or off; the null check matches setTextColor.
     */
    public void setRefreshEnable(boolean isEnable){
        if(mRefreshView != null){
            mRefreshView.setEnabled(isEnable);
        }
    }
    /**
     * Inflates the layout into this FrameLayout and looks up the three child views that
     * initRefreshView wires together.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_refresh, this);
        mRefreshView = findViewById(R.id.refresh_with_more_ptr_layout);
        mRecyclerViewList = findViewById(R.id.refresh_with_more_recycler_view);
        mBackToTop = findViewById(R.id.refresh_with_more_back_to_top);
    }

    public interface ILoadInfoListener {
        /**
         * 新增接口回调
         *
         * @param page 第几页
         */
        void loadInfo(int page);
    }

    public BackToTopButton getBackToTopButton() {
        return mBackToTop;
    }

    /**
     * Callback registered with setIRefresh; loadInfoList calls it with the refresh flag of each
     * accepted call.
     */
    public interface IRefresh {
        void isRefresh(boolean isRefresh);
    }
}
