/*
 * Wraps a LoadMoreRecyclerView inflated from widget_with_load_more into a paging list that asks a
 * caller-supplied ILoadInfoListener for pages and remembers which page it has reached. A caller
 * first calls one of the initRefreshView overloads; all of them end in the layout-manager
 * overload, which attaches the adapter, layout manager and load-more callback. After that,
 * reaching the end of the list calls loadInfoList(false), which requests the next page. Each
 * request must be answered with setLoadingSuccess or setLoadingError, because those calls clear
 * the isLoading flag that blocks further requests.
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
 * @Description: 复合下拉加载列表View
 */
public class LoadMoreView extends FrameLayout {
    /**
     * Set when a page request goes out. Cleared only by setLoadingSuccess, setLoadingError or a
     * load-more call that finds nothing more to load. While it is true, loadInfoList ignores new
     * requests.
     */
    private boolean isLoading = false;
    private Context mContext;
    /**
     * 当前页数
     */
    private int mCurrentPage = 0;
    /**
     * 加载更多的列表
     */
    private LoadMoreRecyclerView mRecyclerViewList;
    private ILoadInfoListener mLoadListener;
    private String noInfoMessage;
    private LoadMoreRecyclerAdapter mRecyclerAdapter;
    private int noInfoImageId;

    /**
     * Every constructor ends here, and init() inflates the layout through mContext, so mContext
     * must be assigned before init runs.
     */
    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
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
    public void initRefreshView(LoadMoreRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                RecyclerView.LayoutManager layoutmanager, String noInfoMessage, int noInfoImageId,
                                boolean isLoadFirst) {
        // These must be set before loadInfoList runs below, because it dereferences both
        // mLoadListener and mRecyclerAdapter.
        mLoadListener = listener;
        mRecyclerAdapter = recyclerAdapter;
        mRecyclerViewList.setLayoutManager(layoutmanager);
        mRecyclerViewList.setAdapter(mRecyclerAdapter);
        mRecyclerViewList.setListener(mLoadMoreListener);
        this.noInfoMessage = noInfoMessage;
        this.noInfoImageId = noInfoImageId;
        // When isLoadFirst is true, the first page is requested at once as a refresh, which means
        // page 1.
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
    public void initRefreshView(LoadMoreRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                String noInfoMessage, int noInfoImageId, boolean isLoadFirst) {
        // With no layout manager given, the list is a vertical, non-reversed linear list.
        initRefreshView(recyclerAdapter, listener, new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false), noInfoMessage, noInfoImageId, isLoadFirst);
    }

    /**
     * 初始化刷新方案(单布局) 默认信息为“还没有任何数据呢”，遇到错误时显示空的图片。
     */
    public void initRefreshView(LoadMoreRecyclerAdapter recyclerAdapter, ILoadInfoListener listener) {
        initRefreshView(recyclerAdapter, listener, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    /**
     * 初始化刷新方案,(单布局) 默认信息为“还没有任何数据呢”，遇到错误时显示空的图片。
     *
     * @param isLoadFirst 是否立即加载
     */
    public void initRefreshView(LoadMoreRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                boolean isLoadFirst) {
        initRefreshView(recyclerAdapter, listener, "还没有任何数据呢", R.mipmap.ic_no_message, isLoadFirst);
    }

    /**
     * 初始化刷新方案(指定布局) 默认加载信息
     */
    public void initRefreshView(LoadMoreRecyclerAdapter recyclerAdapter, ILoadInfoListener listener,
                                RecyclerView.LayoutManager layoutmanager) {
        initRefreshView(recyclerAdapter, listener, layoutmanager, "还没有任何数据呢", R.mipmap.ic_no_message, true);
    }

    /**
     * Registered on the list in initRefreshView; the list calls it when more items are wanted, and
     * it turns that into a non-refresh load.
     */
    private LoadMoreRecyclerView.OnLoadMoreListener mLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void loadMore() {
            loadInfoList(false);
        }
    };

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
        // A second call while a request is outstanding is dropped, so only one page request runs
        // at a time.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (isRefresh) {
            // A refresh always asks for page 1, whatever mCurrentPage holds; mCurrentPage changes
            // only when setLoadingSuccess reports back.
            mLoadListener.loadInfo(1);
        } else {
            // Example: after page 3 succeeded with hasMore true, mCurrentPage is 3 and page 4 is
            // requested. If the adapter says no more pages exist, the flag is reset right away,
            // since no response will come to clear it.
            if (mRecyclerAdapter.isNeedLoadMore()) {
                mLoadListener.loadInfo(mCurrentPage + 1);
            } else {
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
        // The server's hasMore flag decides whether the next scroll to the end triggers another
        // request. The error info is reset to the empty-state message so that an empty result
        // shows noInfoMessage, not an earlier error.
        mRecyclerAdapter.setIsNeedLoadMore(info.hasMore());
        mCurrentPage = info.get_page().getCurrent();
        mRecyclerAdapter.setErrorInfo(noInfoMessage,noInfoImageId);
        mRecyclerAdapter.notifyDataSetChanged();
        isLoading = false;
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
        // Load-more is turned off so a failure does not lead to repeated requests. A null
        // exception is replaced with a generic one so getMessage has text to show.
        mRecyclerAdapter.setIsNeedLoadMore(false);
        isLoading = false;
        if (e == null) {
            e = new BaseRequestException("系统错误");
        }
        mRecyclerAdapter.setErrorInfo(e.getMessage(), errorImage);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    public interface ILoadInfoListener {
        /**
         * 新增接口回调
         *
         * @param page 第几页
         */
        void loadInfo(int page);
    }

    public LoadMoreRecyclerView getRecyclerViewList() {
        return mRecyclerViewList;
    }

    /**
     * Inflates the layout into this FrameLayout and looks up the list; initRefreshView depends on
     * mRecyclerViewList being set here.
     */
    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.widget_with_load_more, this);
        mRecyclerViewList = findViewById(R.id.more_recycler_view);
    }
}
