/*
 * Supplies text rows to WheelView. getItem inflates the row layout only when no recycled view is
 * given, then takes the TextView (the root itself when itemTextResourceId is 0) and sets the
 * subclass's text. The row for currentIndex gets the large size and every other row the small one.
 * WheelView writes currentIndex directly before it fetches rows, so the large size follows the
 * selection. A subclass calls notifyDataChangedEvent after changing its data, and each registered
 * observer is told to redraw.
 */
package com.dalrolix.common.widgets.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：按条目布局创建视图并设置文字，当前项用大号字，其余用小号字
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * 条目布局
     */
    protected int itemResourceId;
    /**
     * 条目布局中的 TextView id，为 0 时条目布局本身就是 TextView
     */
    protected int itemTextResourceId;
    /**
     * 当前项，由 WheelView 在当前项变化时更新
     */
    int currentIndex;
    protected int maxTextSize;
    protected int minTextSize;
    private List<DataSetObserver> dataSetObservers = new ArrayList<>();

    /**
     * @param maxTextSize 当前项字号(sp)
     * @param minTextSize 其它项字号(sp)
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /**
     * 第 index 项的文字
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A recycled view already holds the inflated layout, so only a null convertView inflates.
        // Passing false keeps the row out of parent, which supplies only layout params.
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = itemTextResourceId == 0
                ? (TextView) convertView : (TextView) convertView.findViewById(itemTextResourceId);
        textView.setText(getItemText(index));
        // setTextSize takes sp. For example, with sizes 18 and 14 and currentIndex 3, row 3 shows
        // at 18sp and rows 2 and 4 at 14sp.
        textView.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
        return convertView;
    }

    /**
     * 没有空条目布局：WheelView 在 0..count-1 之外不画条目
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservers.remove(observer);
    }

    /**
     * 数据改变后调用，滚轮会重新绘制
     */
    protected void notifyDataChangedEvent() {
        // Observers run in registration order; WheelView's observer re-measures and redraws.
        for (DataSetObserver observer : dataSetObservers) {
            observer.onChanged();
        }
    }
}
