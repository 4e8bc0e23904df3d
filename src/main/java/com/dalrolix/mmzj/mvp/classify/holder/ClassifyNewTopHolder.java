/*
 * Binds one top-level category tab into a list row: it shows the tab's name and icon, styles the
 * title bold red when the tab is checked and plain grey otherwise, and reports taps on the row to
 * the listener with the bound position. setData does the full bind, and setTitle can also be
 * called alone to restyle only the title.
 */
package com.dalrolix.mmzj.mvp.classify.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.libs.tools.ImageLoaderTools;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.mvp.classify.adapter.ClassifyNewTopAdapter;

import java.util.concurrent.TimeUnit;

public class ClassifyNewTopHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private TextView mTvTitle;
    private ImageView mIvImage;
    private ClassifyNewTopAdapter.onItemTopCheckedListener mListener;

    public ClassifyNewTopHolder(View itemView, ClassifyNewTopAdapter.onItemTopCheckedListener listener, Context context) {
        super(itemView);
        mListener = listener;
        mContext = context;
        mTvTitle = itemView.findViewById(R.id.classify_top_title);
        mIvImage = itemView.findViewById(R.id.classify_top_image);
    }

    @SuppressLint("CheckResult")
    public void setData(RClassifyTabsInfo.ClassifyOneTab data, int position) {
        mTvTitle.setText(data.getCategoryName());
        ImageLoaderTools.loadOriginalImage(mContext, data.getCategoryIcon(), mIvImage, -1);
        setTitle(data);
        // Each bind subscribes to clicks on the row again. throttleFirst passes the first tap and
        // drops any others in the next 600 ms, so a quick double tap reports the position once.
        RxView.clicks(itemView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    // position is the value given to this bind, captured by the lambda, not read
                    // again at tap time.
                    mListener.onTopChecked(position);
                });
    }

    public void setTitle(RClassifyTabsInfo.ClassifyOneTab data) {
        if (data.isChecked()) {
            mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            mTvTitle.setTextColor(Color.parseColor("#EB1226"));
        } else {
            mTvTitle.setTypeface(Typeface.DEFAULT);
            mTvTitle.setTextColor(Color.parseColor("#666666"));
        }
    }
}
