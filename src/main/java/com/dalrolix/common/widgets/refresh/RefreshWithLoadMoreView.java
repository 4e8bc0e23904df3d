/*
 * Combines a pull-to-refresh frame, a load-more RecyclerView and a back-to-top button, inflated
 * from one layout, into a paged list. initRefreshView must run before any load, because loading
 * uses the adapter and listener it stores. A pull calls loadInfoList(true), which asks the
 * listener for page 1. Reaching the end of the list calls loadInfoList(false), which asks for the
 * page after mCurrentPage while the adapter still wants more. The caller reports each result
 * through setLoadingSuccess or setLoadingError, which update the adapter, clear isLoading and
 * close the refresh header; isLoading stops a second request from starting before then.
 */
package com.dalrolix.common.widgets.refresh;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.R;
import com.dalrolix.common.network.base.ResultListVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshWithLoadMoreView extends FrameLayout {

    private Context mContext;

    private PtrClassicLocalFrameLayout mRefreshView;
    private LoadMoreRecyclerView mRecyclerViewList;
    private BackToTopButton mBackToTop;
    private LoadMoreRecyclerAdapter mRecyclerAdapter;

    private ILoadInfoListener mLoadListener;

    private String noInfoMessage;
    private int noInfoImageId;
    /**
     * Set when a request goes to the listener; cleared only by a result callback, or at once when
     * no further page exists.
     */
    private boolean isLoading = false;

    /**
     * Last page number confirmed by setLoadingSuccess; load-more asks for this value plus one.
     */
    private int mCurrentPage = 0;

    /**
     * Overrides the counter, so the next load-more requests the given value plus one.
     */
    public void setCurrentPage(int mCurrentPage) {
        this.mCurrentPage = mCurrentPage;
    }

    public void setTextColor(@ColorInt int color){
        if(mRefreshView != null){
            mRefreshView.setTextColor(color);
        }
    }

    public RefreshWithLoadMoreView(Context context) {
        this(context, null);
    }

    public RefreshWithLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshWithLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener listener,
                                RecyclerView.LayoutManager layoutManager, String message,
                                int imageId, boolean isFrehs) {
        mLoadListener = listener;
        mRecyclerAdapter = adapter;
        mRecyclerViewList.setLayoutManager(layoutManager);
        mRecyclerViewList.setAdapter(mRecyclerAdapter);
        // The pull check uses the recycler, so a pull starts a refresh only when the list is at
        // its top.
        mRefreshView.setUltraPullToRefresh(mRefreshListener, mRecyclerViewList);
        mRecyclerViewList.setListener(mLoadMoreListener);
        mBackToTop.setView(mRecyclerViewList);
        noInfoMessage = message;
        noInfoImageId = imageId;

        // When set, page 1 is requested right away instead of waiting for the first pull.
        if (isFrehs) {
            loadInfoList(true);
        }
    }

    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener listener,
                                String message, int imageId, boolean isFrehs) {
        // Defaults to a vertical, non-reversed linear list.
        initRefreshView(adapter, listener, new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false), message, imageId, isFrehs);
    }

    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener listener) {
        // Uses the default empty-state text and image and loads the first page immediately.
        initRefreshView(adapter, listener, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener listener, boolean isFrehs) {
        initRefreshView(adapter, listener, "还没有任何数据呢", R.mipmap.ic_no_message, isFrehs);
    }

    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener listener
            , RecyclerView.LayoutManager layoutManager) {
        initRefreshView(adapter, listener, layoutManager, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    private IRefresh mIRefresh;

    public void setIRefresh(IRefresh RefreshBack) {
        mIRefresh = RefreshBack;
    }

    public interface ILoadInfoListener {
        void loadInfo(int page);
    }

    private PtrClassicLocalFrameLayout.OnRefreshListener mRefreshListener = new PtrClassicLocalFrameLayout.OnRefreshListener() {
        @Override
        public void refresh(PtrFrameLayout frame) {
            loadInfoList(true);
        }
    };

    public void loadInfoList(boolean isRefresh) {
        // No request is made once the hosting activity is finishing; contexts that aren't
        // activities skip this check.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        // A pull or load-more while a request is in flight only closes the header; no second
        // request starts.
        if (isLoading) {
            mRefreshView.refreshComplete();
        } else {
            isLoading = true;
            if (isRefresh) {
                if (mIRefresh != null) {
                    mIRefresh.isRefresh(isRefresh);
                }
                mLoadListener.loadInfo(1);
            } else {
                if (mIRefresh != null) {
                    mIRefresh.isRefresh(isRefresh);
                }
                if (mRecyclerAdapter.isNeedLoadMore()) {
                    // Example: after page 2 has loaded, mCurrentPage is 2 and this requests page
                    // 3.
                    mLoadListener.loadInfo(mCurrentPage + 1);
                } else {
                    // No request is sent, so the flag is cleared here; otherwise no callback would
                    // clear it and every later load would be blocked.
                    isLoading = false;
                }
            }

        }
    }

    private LoadMoreRecyclerView.OnLoadMoreListener mLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore() {
            loadInfoList(false);
        }
    };

    public void setLoadingSuccess(ResultListVo listsInfo) {
        // get_page() must be non-null here. A first-page result restarts the back-to-top scroll
        // counter to match the reloaded list.
        if(listsInfo.get_page().getCurrent() == 1){
            mBackToTop.resetTotalDy();
        }
        mRecyclerAdapter.setIsNeedLoadMore(listsInfo.hasMore());
        // Taken from the response rather than the requested number, so the next load-more follows
        // the page the result reports.
        mCurrentPage = listsInfo.get_page().getCurrent();
        // Re-sent on every success, so the adapter again holds the empty-state info instead of an
        // earlier error's.
        mRecyclerAdapter.setErrorInfo(noInfoMessage, noInfoImageId);
        mRecyclerAdapter.notifyDataSetChanged();
        isLoading = false;
        mRefreshView.refreshComplete();
    }

    public void setLoadingError(BaseRequestException e) {
        setLoadingError(e, R.mipmap.ic_no_message);
    }

    public void setLoadingError(BaseRequestException e, int imageId) {
        mRefreshView.refreshComplete();
        // Turning load-more off stops end-of-list scrolling from retrying the failed page until a
        // later success turns it back on.
        mRecyclerAdapter.setIsNeedLoadMore(false);
        isLoading = false;
        // A null exception is replaced, so there is always a message to pass to the adapter.
        if (e == null) {
            e = new BaseRequestException("系统错误");
        }
        mRecyclerAdapter.setErrorInfo(e.getMessage(), imageId);
        mRecyclerAdapter.notifyDataSetChanged();
    }


    public interface IRefresh {
        void isRefresh(boolean isRefresh);
    }


    public LoadMoreRecyclerView getRecyclerViewList() {
        return mRecyclerViewList;
    }

    public void setRefreshEnable(boolean enable) {
        if (mRefreshView != null) {
            // Toggles only the pull frame's enabled state; the list and its load-more keep their
            // own behaviour.
            mRefreshView.setEnabled(enable);
        }
    }

    private void init() {
        // The layout must contain views with these three ids, of the matching types; the fields
        // stay bound for the life of this view.
        LayoutInflater.from(mContext).inflate(R.layout.widget_refresh_with_more, this);
        mRefreshView = findViewById(R.id.refresh_with_more_ptr_layout);
        mRecyclerViewList = findViewById(R.id.refresh_with_more_recycler_view);
        mBackToTop = findViewById(R.id.refresh_with_more_back_to_top);
    }

    public BackToTopButton getBackToTopButton() {
        return mBackToTop;
    }
}
