package com.dalrolix.common.widgets.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * describe：滑动到底部时回调加载更多的RecyclerView，需要配合LoadMoreRecyclerAdapter和
 * LinearLayoutManager（或GridLayoutManager）使用
 */
public class LoadMoreRecyclerView extends RecyclerView {

    private OnLoadMoreListener mListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnLoadMoreListener listener) {
        this.mListener = listener;
    }

    /**
     * loadMore fires while the "加载中..." footer is on screen: on a scroll towards the end, and on
     * the (0, 0) call after a layout, so a short page that leaves the footer visible asks for the
     * next one. It never fires when the adapter needs no more (no more pages, or after an error),
     * for an empty list, or on a scroll back up. Repeated calls during one request are dropped by
     * the listener's own loading flag.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (mListener == null || dy < 0) {
            return;
        }
        if (!(getAdapter() instanceof LoadMoreRecyclerAdapter) || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LoadMoreRecyclerAdapter adapter = (LoadMoreRecyclerAdapter) getAdapter();
        int lastPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (adapter.isNeedLoadMore() && lastPosition == adapter.getItemCount() - 1
                && adapter.getItemViewType(lastPosition) == LoadMoreRecyclerAdapter.LOAD_MORE_ITEM_TYPE) {
            mListener.loadMore();
        }
    }

    public interface OnLoadMoreListener {
        void loadMore();
    }
}
