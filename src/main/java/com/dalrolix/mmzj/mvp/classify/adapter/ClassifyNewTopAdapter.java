/*
 * Shows the first-level category tabs, one ClassifyNewTopHolder per tab, and hands the check
 * listener to every holder when it is created. A full bind calls setData with the tab and its
 * position. A bind that carries any payload only calls setTitle, so a caller can refresh a tab's
 * title by notifying with a payload without redrawing the whole row.
 */
package com.dalrolix.mmzj.mvp.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.classify.holder.ClassifyNewTopHolder;

import java.util.List;

public class ClassifyNewTopAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<RClassifyTabsInfo.ClassifyOneTab> mInfos;
    private onItemTopCheckedListener mListener;

    public ClassifyNewTopAdapter(Context mContext, List<RClassifyTabsInfo.ClassifyOneTab> mInfos, onItemTopCheckedListener mListener) {
        this.mContext = mContext;
        this.mInfos = mInfos;
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classify_top, parent, false);
        return new ClassifyNewTopHolder(view, mListener, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassifyNewTopHolder) {
            ((ClassifyNewTopHolder) holder).setData(mInfos.get(position), position);
        }
    }

    /**
     * An empty or null payload list means a full rebind; any payload, whatever its value, takes
     * the title-only path.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (CollectionUtil.isCollectionEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof ClassifyNewTopHolder) {
                ((ClassifyNewTopHolder) holder).setTitle(mInfos.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.isCollectionEmpty(mInfos) ? 0 : mInfos.size();
    }

    /**
     * Handed to every holder at creation; ClassifyNewTopHolder decides when it is called.
     */
    public interface onItemTopCheckedListener {
        void onTopChecked(int position);
    }
}
