/*
 * Wraps another RecyclerView adapter and adds one row of its own: a footer after the wrapped
 * items, or a single empty/error row when the wrapped adapter has no items. Positions 0..n-1 go
 * straight to the wrapped adapter unchanged, and the two reserved view types decide which holder
 * to create and bind. The footer shows "加载中..." while isNeedLoadMore is true and mNomoreText
 * otherwise; none of the setters here notify, so their changes show at the next bind.
 */
package com.dalrolix.common.widgets.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.R;
import com.dalrolix.common.adapter.EmptyViewHolder;

import java.util.List;

/**
 * describe：带“加载更多”底部栏和错误显示的Adapter。
 * 被代理Adapter的数据在0..n-1，底部栏在n；被代理Adapter为空时只显示一行错误/空数据提示。
 */
public class LoadMoreRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types must not collide with the wrapped adapter's types.
     */
    protected final static int LOAD_MORE_ITEM_TYPE = 99999;
    protected final static int EMPTY_VIEW = 88888;

    /**
     * 当前被代理的Adapter
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Used only to inflate the empty row and footer layouts.
     */
    private Context mContext;
    /**
     * 是否还有下一页。true时底部栏显示“加载中...”，列表滑到底部时会请求下一页；false时显示mNomoreText。
     */
    private boolean isNeedLoadMore;
    private String mNomoreText = "没有更多了";
    private String mErrorMessage;
    /**
     * 0 until setErrorInfo is called.
     */
    private int mErrorImage;

    /**
     * @param adapter        被代理的Adapter
     * @param isNeedLoadMore 第一页返回前是否就可以加载更多，一般为false，由第一页的结果决定
     */
    public LoadMoreRecyclerAdapter(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, boolean isNeedLoadMore) {
        this.mContext = context;
        this.mAdapter = adapter;
        // In this class the flag only chooses the footer text.
        this.isNeedLoadMore = isNeedLoadMore;
    }

    public boolean isNeedLoadMore() {
        return isNeedLoadMore;
    }

    public void setIsNeedLoadMore(boolean isNeedLoadMore) {
        // Takes effect when the footer is next bound; no notify is sent here.
        this.isNeedLoadMore = isNeedLoadMore;
    }

    /**
     * 设置没有更多数据时底部栏的文字，空字符串时底部栏为空白
     */
    public void setNomoreText(String nomoreText) {
        this.mNomoreText = nomoreText;
    }

    /**
     * 设置列表为空时显示的信息
     *
     * @param message    错误的信息
     * @param errorImage 错误图片显示图片的id，R文件中，-1时不显示图片
     */
    public void setErrorInfo(String message, int errorImage) {
        this.mErrorMessage = message;
        // Read when the empty row is next bound.
        this.mErrorImage = errorImage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reserved types are checked before delegating, so the wrapped adapter never sees them.
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_error_show, parent, false));
        }
        if (viewType == LOAD_MORE_ITEM_TYPE) {
            return new LoadMoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_load_more_footer, parent, false));
        }
        // Any other type came from the wrapped adapter's getItemViewType, so it creates the
        // holder.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager set before this adapter gets the lookup. Callers that set their
        // own manager afterwards give the footer (position n) the full span themselves.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    // With 2 spans the footer or empty row takes both and each wrapped item takes
                    // 1.
                    if (viewType == LOAD_MORE_ITEM_TYPE || viewType == EMPTY_VIEW) {
                        //占了一行。
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == EMPTY_VIEW) {
            ((EmptyViewHolder) holder).setData(mErrorMessage, mErrorImage);
        } else if (viewType == LOAD_MORE_ITEM_TYPE) {
            ((LoadMoreViewHolder) holder).setData(isNeedLoadMore ? "加载中..." : mNomoreText);
        } else {
            // Positions need no offset because the wrapped items come first.
            mAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The empty row and the footer ignore payloads and rebind in full.
        int viewType = getItemViewType(position);
        if (viewType == EMPTY_VIEW || viewType == LOAD_MORE_ITEM_TYPE) {
            this.onBindViewHolder(holder, position);
        } else {
            // Payloads pass through so the wrapped adapter can still do partial updates.
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // An empty wrapped adapter shows one empty/error row and no footer. Notify this adapter,
        // since no observer is registered on the wrapped one here.
        if (mAdapter.getItemCount() == 0) {
            return 1;
        }
        // For 5 wrapped items this gives 6 rows: positions 0..4 wrapped, 5 the footer.
        return mAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int count = mAdapter.getItemCount();
        if (count == 0) {
            // Position is ignored here; with no wrapped items the only row, position 0, is the
            // empty row.
            return EMPTY_VIEW;
        }
        if (position == count) {
            return LOAD_MORE_ITEM_TYPE;
        }
        return mAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return mAdapter;
    }

    /**
     * 底部“加载中... / 没有更多”栏
     */
    static class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.load_more_footer_text);
        }

        void setData(String text) {
            textView.setText(text);
            // Null or empty text hides the TextView, leaving a blank footer row.
            textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
