/*
 * Wraps a recycler view with paged loading. One of the initRefreshView overloads must run first to
 * install the adapter, the layout manager and a page-request callback. After that, loadInfoList
 * asks the callback for a page, either when called directly or when the recycler view's load-more
 * listener fires. The caller answers with setLoadingSuccess or setLoadingError, which update the
 * adapter's more-pages and empty-state info and release the single in-flight guard. Overloads
 * without a layout manager use a vertical LinearLayoutManager, and the shorter ones fill in a
 * default empty-state text and image.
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
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerAdapter;
import com.dalrolix.common.widgets.recycler.LoadMoreRecyclerView;
import com.dalrolix.mmzj.R;

/**
 * 描述：带加载框的刷新控件
 */

public class ChildLoadMoreView extends FrameLayout {

    /* * 数据获取部分/ **/
    private Context mContext;

    private ChildRecyclerView mRecyclerViewList;

    private ILoadInfoListener mLoadListener;

    /**
     * Guards against overlapping requests. It is set when a request is made and cleared only by
     * setLoadingSuccess, by setLoadingError, or when no further page is needed.
     */
    private boolean isLoading = false;

    private String noInfoMessage;

    private int noInfoImageId;

    private LoadMoreRecyclerAdapter mRecyclerAdapter;

    /**
     * Page number reported by the last successful response. It is 0 until then, so a next-page
     * load before any success asks for page 1.
     */
    private int mCurrentPage = 0;

    public ChildLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public ChildLoadMoreView(Context context) {
        this(context, null);
    }

    public ChildLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化加载更多的适配器
     *
     * @param adapter         加载更多的适配器
     * @param loadListener    加载更多需要请求数据的接口
     * @param noInfoMessage   当请求完成没有任何数据时展示的描述
     * @param noInfoImageId   当请求完成没有任何数据时展示的图片
     * @param isInitialLoading 是否初始化完成后就加载更多
     */
    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener loadListener,RecyclerView.LayoutManager layoutManager, String noInfoMessage, int noInfoImageId, boolean isInitialLoading) {
        this.mLoadListener = loadListener;
        this.mRecyclerAdapter = adapter;
        mRecyclerViewList.setLayoutManager(layoutManager);
        mRecyclerViewList.setAdapter(mRecyclerAdapter);
        mRecyclerViewList.setListener(mLoadMoreListener);
        this.noInfoMessage = noInfoMessage;
        this.noInfoImageId = noInfoImageId;

        // The first load is a refresh, which requests page 1.
        if (isInitialLoading) {
            loadInfoList(true);
        }
    }
    /**
     * 初始化加载更多的适配器
     *
     * @param adapter         加载更多的适配器
     * @param loadListener    加载更多需要请求数据的接口
     * @param noInfoMessage   当请求完成没有任何数据时展示的描述
     * @param noInfoImageId   当请求完成没有任何数据时展示的图片
     * @param isInitialLoading 是否初始化完成后就加载更多
     */
    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener loadListener, String noInfoMessage, int noInfoImageId, boolean isInitialLoading) {
        initRefreshView(adapter,loadListener,new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)
                ,noInfoMessage,noInfoImageId,isInitialLoading);
    }
    /**
     * 初始化加载更多的适配器，使用默认的无数据metrics
     *
     * @param adapter      加载更多的适配器
     * @param loadListener 加载更多需要请求数据的接口
     */
    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener loadListener) {
        initRefreshView(adapter, loadListener, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    /**
     * 初始化加载更多的适配器，使用默认的无数据metrics
     *
     * @param adapter      加载更多的适配器
     * @param loadListener 加载更多需要请求数据的接口
     */
    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener loadListener, boolean isInitialLoading) {
        initRefreshView(adapter, loadListener, "还没有任何数据呢", R.mipmap.ic_no_message, isInitialLoading);
    }
    /**
     * 初始化加载更多的适配器，使用默认的无数据metrics
     *
     * @param adapter      加载更多的适配器
     * @param loadListener 加载更多需要请求数据的接口
     * @param layoutManager  样式布局管理器
     */
    public void initRefreshView(LoadMoreRecyclerAdapter adapter, ILoadInfoListener loadListener,RecyclerView.LayoutManager layoutManager) {
        initRefreshView(adapter, loadListener, layoutManager,"还没有任何数据呢", R.mipmap.ic_no_message, true);
    }
    /**
     * 加载数据
     *
     * @param isRefresh true为重新加载, false为加载下一页
     */
    public void loadInfoList(boolean isRefresh) {
        //判断是否销毁
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }

        // While a request is pending, every call is dropped, refreshes included. For example,
        // after a success reporting current page 3, a next-page call asks for page 4 if the
        // adapter still needs more.
        if (!isLoading) {
            isLoading = true;
            if (isRefresh) {
                mLoadListener.loadInfo(1);
            } else {
                if (mRecyclerAdapter.isNeedLoadMore()) {
                    mLoadListener.loadInfo(mCurrentPage + 1);
                } else {
                    // No more pages are needed, so the guard is released at once because no answer
                    // will come.
                    isLoading = false;
                }
            }
        }
    }

    /**
     * 设置数据加载成功后调用
     *
     * @param info
     */
    public void setLoadingSuccess(ResultListVo info) {
        // hasMore decides whether later load-more calls ask for another page. The empty-state text
        // and image are reset to the configured ones in case an earlier error replaced them.
        mRecyclerAdapter.setIsNeedLoadMore(info.hasMore());
        mCurrentPage = info.get_page().getCurrent();
        mRecyclerAdapter.setErrorInfo(noInfoMessage, noInfoImageId);
        mRecyclerAdapter.notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * 加载数据失败时调用
     *
     * @param exception 返回的异常
     */
    public void setLoadingError(BaseRequestException exception) {
        setLoadingError(exception, R.mipmap.ic_no_message);
    }

    /**
     * 加载数据失败时调用
     *
     * @param exception 返回的异常
     */
    public void setLoadingError(BaseRequestException exception, int noInfoImageId) {
        // An error stops further paging until a later success turns it back on. The adapter then
        // shows the error message instead of the empty-state text, and a null exception becomes a
        // generic system error.
        mRecyclerAdapter.setIsNeedLoadMore(false);
        isLoading = false;
        if (exception == null) {
            exception = new BaseRequestException("系统错误");
        }
        mRecyclerAdapter.setErrorInfo(exception.getMessage(), noInfoImageId);
        mRecyclerAdapter.notifyDataSetChanged();
    }
    /**
     * Initialised with the fields before the constructor body calls init, and handed to the
     * recycler view in initRefreshView.
     */
    private LoadMoreRecyclerView.OnLoadMoreListener mLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore() {
            loadInfoList(false);
        }
    };

    /**
     * Inflates the layout into this frame and keeps its recycler view. It is called from the
     * constructor, so the recycler view exists before initRefreshView runs.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_with_more, this);
        mRecyclerViewList = findViewById(R.id.more_recycler_view);
    }

    public interface ILoadInfoListener {
        void loadInfo(int page);
    }

    public ChildRecyclerView getRecyclerViewList() {
        return mRecyclerViewList;
    }
}
