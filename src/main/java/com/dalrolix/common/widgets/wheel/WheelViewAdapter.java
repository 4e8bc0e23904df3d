package com.dalrolix.common.widgets.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮视图项的适配器
 */
public interface WheelViewAdapter {

    /**
     * 返回指定索引的条目视图，cachedView 可用于复用。
     *
     * @param index       the item index
     * @param cachedView  the cached view
     * @param parent      the parent wheel view
     * @return the wheel item view
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * @return 项的计数
     */
    int getItemsCount();

    /**
     * 返回条目索引超出范围时显示的空视图
     *
     * @param cachedView    the cached view
     * @param parent        the parent wheel view
     * @return the empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the adapter contents change.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
