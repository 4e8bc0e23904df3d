/*
 * Shows a strip of home tabs, each with a title, an optional subtitle and an underline, using one
 * of two layouts chosen at construction by isCopyLayout. A full bind sets the texts, applies the
 * checked or unchecked style and wires a throttled click that reports the row position to the
 * onItemCheckedListener. A bind with any non-empty payload only reapplies the style from the
 * bean's isCheck flag. The selection can then change without redoing the texts or the click
 * wiring.
 */
package com.dalrolix.mmzj.mvp.marketing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.HomeTabBean;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.common.adapter.onItemCheckedListener;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeMainTabAdapter extends RecyclerView.Adapter {
    private List<HomeTabBean> mTabs;
    private Context mContext;
    private onItemCheckedListener mItemCheckedListener;
    private boolean isCopyLayout;

    public HomeMainTabAdapter(List<HomeTabBean> mTabs, Context mContext, onItemCheckedListener mItemCheckedListener,boolean isCopyLayout) {
        this.mTabs = mTabs;
        this.mContext = mContext;
        this.mItemCheckedListener = mItemCheckedListener;
        this.isCopyLayout = isCopyLayout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder uses the title and line views without null checks, so both layouts need those
        // ids; only the subtitle view may be absent.
        int layoutRes = isCopyLayout ? R.layout.item_home_main_tab_copy : R.layout.item_home_main_tab;
        View view = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
        return new ViewHolder(view, mItemCheckedListener);
    }

    /**
     * The unchecked cast holds because onCreateViewHolder creates only this ViewHolder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(mTabs.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Empty payloads mean a full bind. Otherwise only the underline, title size and subtitle
        // colour are refreshed from the bean at this position.
        if (CollectionUtil.isCollectionEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            ((ViewHolder) holder).setLineStyle(mTabs.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isCollectionEmpty(mTabs) ? 0 : mTabs.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvSubtitle, mTvLine;
        private onItemCheckedListener mItemCheckedListener;

        public ViewHolder(@NonNull View itemView, onItemCheckedListener mItemCheckedListener) {
            super(itemView);
            this.mItemCheckedListener = mItemCheckedListener;
            mTvTitle = itemView.findViewById(R.id.home_main_tab_title);

            mTvSubtitle = itemView.findViewById(R.id.home_main_tab_subtitle);

            mTvLine = itemView.findViewById(R.id.home_main_tab_line);
        }

        public void setData(HomeTabBean bean, int position) {
            mTvTitle.setText(bean.getTitle());
            if (mTvSubtitle != null) {
                mTvSubtitle.setText(bean.getSubtitle());
            }
            setLineStyle(bean);
            // The lambda captures the position as of this bind. throttleFirst lets through only
            // the first click in each 600 ms window, so a fast double tap reports once.
            if (mItemCheckedListener != null) {
                RxView.clicks(itemView)
                        .throttleFirst(600, TimeUnit.MILLISECONDS)
                        .subscribe(unit -> {
                            mItemCheckedListener.onTabChecked(position);
                        });
            }
        }

        public void setLineStyle(HomeTabBean bean) {
            // A checked tab shows the underline with a 17sp title, since setTextSize(float) uses
            // sp. An unchecked tab uses 15sp and hides the line with INVISIBLE, which keeps its
            // space so the layout does not shift between states. The subtitle colour switches
            // between the two values below.
            if (bean.isCheck()) {
                mTvLine.setVisibility(View.VISIBLE);
                mTvTitle.setTextSize(18 - 1);
                if (mTvSubtitle != null) {
                    mTvSubtitle.setTextColor(Color.parseColor("#EB1226"));
                }
            } else {
                mTvLine.setVisibility(View.INVISIBLE);
                mTvTitle.setTextSize(18 - 3);
                if (mTvSubtitle != null) {
                    mTvSubtitle.setTextColor(Color.parseColor("#ADADAD"));
                }
            }
        }
    }

}
