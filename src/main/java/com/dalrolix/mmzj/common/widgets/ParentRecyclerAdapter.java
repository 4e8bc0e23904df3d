/*
 * Wraps another RecyclerView adapter. When that adapter has no items, it shows a single full-width
 * row from widget_error_show with the current error or empty message, an image and an optional
 * button. Every other position, view type and bind call goes straight to the wrapped adapter, so
 * positions in the two adapters line up one to one. Callers set the message with setErrorInfo and
 * the button with setShowErrorButton and then call notifyDataSetChanged, because these values are
 * read only at bind time.
 */
package com.dalrolix.mmzj.common.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.adapter.EmptyViewHolder;
import com.dalrolix.mmzj.R;

import java.util.List;

/**
 * describe：自带错误显示的Adapter
 */
public class ParentRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 当前被代理的Adapter
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    /**
     * Reserved view-type values. The wrapped adapter's own view types must differ from them, or
     * its rows would be treated as the special full-width rows.
     */
    protected final static int LOAD_MORE_ITEM_TYPE = 99999;
    protected final static int EMPTY_VIEW = 88888;
    private String mErrorMessage;
    private int mErrorImage;
    private Context mContext;
    private boolean isShowErrorButton = false;
    private View.OnClickListener mButtonClick;
    private String buttonText;

    /**
     * 设置是否显示empty view的时候是否显示按钮。默认不显示按钮。
     *
     * @param showErrorButton 是否显示empty view的时候是否显示按钮。
     */
    public void setShowErrorButton(boolean showErrorButton, View.OnClickListener buttonClick) {
        this.isShowErrorButton = showErrorButton;
        this.mButtonClick = buttonClick;
    }

    /**
     * 设置是否显示empty view的时候是否显示按钮。默认不显示按钮。
     *
     * @param showErrorButton 是否显示empty view的时候是否显示按钮。
     * @param text         显示的文字
     */
    public void setShowErrorButton(boolean showErrorButton, String text, View.OnClickListener buttonClick) {
        this.isShowErrorButton = showErrorButton;
        this.mButtonClick = buttonClick;
        this.buttonText = text;
    }


    /**
     * 设置错误信息
     *
     * @param message    错误的信息
     * @param errorImage 错误图片显示图片的id，R文件中
     */
    public void setErrorInfo(String message, int errorImage) {
        this.mErrorMessage = message;
        this.mErrorImage = errorImage;
    }

    public ParentRecyclerAdapter(Context context, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.mAdapter = adapter;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == EMPTY_VIEW) {
            return new EmptyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.widget_error_show, parent, false));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);

    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts need this. It makes the empty row and load-more rows span the full
        // width while other rows take one column. The layout manager is read when the adapter is
        // attached, so a layout manager set later does not get this lookup.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == LOAD_MORE_ITEM_TYPE || viewType == EMPTY_VIEW) {
                        //占了一行。
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    // Example: with a span count of 2, an ordinary row takes 1 of the 2 columns
                    // and the empty row takes both.
                    return 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An EmptyViewHolder is created only in the EMPTY_VIEW branch of onCreateViewHolder, so
        // this cast matches the view type.
        if (getItemViewType(position) == EMPTY_VIEW) {
            ((EmptyViewHolder) holder).setData(mErrorMessage, mErrorImage, buttonText, isShowErrorButton, mButtonClick);
        } else {
            mAdapter.onBindViewHolder(holder, position);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // A payload update to the empty row falls back to a full bind, because that row has no
        // partial update.
        if (getItemViewType(position) == EMPTY_VIEW) {
            this.onBindViewHolder(holder, position);
        } else {
            mAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // Example: an empty wrapped adapter gives a count of 1, which is the empty row; with 5
        // items the count is 5 and there is no empty row.
        if (mAdapter.getItemCount() == 0) {
            return 1;
        }
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount: the single extra position 0 exists only when the wrapped
        // adapter is empty.
        if (mAdapter.getItemCount() == 0 && position == 0) {
            return EMPTY_VIEW;
        }
        return mAdapter.getItemViewType(position);
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getWrappedAdapter() {
        return mAdapter;
    }

}
