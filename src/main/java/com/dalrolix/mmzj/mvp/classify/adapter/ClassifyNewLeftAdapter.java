/*
 * Renders the second-level category tabs as a vertical list in which the checked row is
 * highlighted, and reports taps on unchecked rows to a listener. The selected index is not stored
 * in the adapter: each tab bean carries it as checkPosition, and setData compares that value with
 * the row's own position. The adapter never changes checkPosition, so the caller must update it in
 * the beans and rebind the rows for a tap to show. Tapping the row that is already checked does
 * nothing.
 */
package com.dalrolix.mmzj.mvp.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.libs.utils.CollectionUtil;
import com.dalrolix.common.network.resultBean.RClassifyTabsInfo;
import com.dalrolix.mmzj.R;

import java.util.List;

public class ClassifyNewLeftAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Read by reference; every item's checkPosition should hold the same index so that exactly one
     * row is drawn as selected.
     */
    private List<RClassifyTabsInfo.ClassifyTwoTab> mRadioList;
    private onItemLeftCheckedListener mListener;

    public ClassifyNewLeftAdapter(Context context, List<RClassifyTabsInfo.ClassifyTwoTab> info, onItemLeftCheckedListener listener) {
        mContext = context;
        mRadioList = info;
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_classify_new_left, viewGroup, false);
        return new ViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).setData(mRadioList.get(pos), pos);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the adapter can be created before the tabs
        // arrive.
        return CollectionUtil.isCollectionEmpty(mRadioList) ? 0 : mRadioList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        View mHomeItemSecondClassifyLeftView;
        TextView mHomeItemSecondClassifyLeftText;
        LinearLayout mHomeItemSecondClassifyLeftBase;//基布局

        ViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            // The item view is set to white once per holder; only the base layout's background
            // changes from bind to bind.
            itemView.setBackgroundColor(Color.WHITE);
            mHomeItemSecondClassifyLeftView = itemView.findViewById(R.id.item_classify_new_left_view);//左侧指定
            mHomeItemSecondClassifyLeftText = itemView.findViewById(R.id.item_classify_new_left_text);//居中文字
            mHomeItemSecondClassifyLeftBase = itemView.findViewById(R.id.item_classify_new_left_base);//基座
        }

        void setData(final RClassifyTabsInfo.ClassifyTwoTab groupBean, final int pos) {
            // Selected row gets the red accent drawable and red bold text; other rows fill the
            // accent view with the same light gray as the list, which hides it.
            if (groupBean.getCheckPosition() == pos) {
                mHomeItemSecondClassifyLeftView.setBackgroundResource(R.drawable.bg_red_conner_3);
                mHomeItemSecondClassifyLeftText.setTextColor(mContext.getResources().getColor(R.color.red_text_color));
                mHomeItemSecondClassifyLeftText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                mHomeItemSecondClassifyLeftView.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mHomeItemSecondClassifyLeftText.setTextColor(mContext.getResources().getColor(R.color.black_normal_text));
                mHomeItemSecondClassifyLeftText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Base background depends on distance from the selected row. With checkPosition 3: row
            // 3 gets bg_white, row 2 bg_gray_bottom_righ_5, row 4 bg_gray_top_righ_5, and every
            // other row bg_gray. With checkPosition 0 there is no row above, so only row 1 takes a
            // neighbour drawable.
            if (groupBean.getCheckPosition() == pos) {
                mHomeItemSecondClassifyLeftBase.setBackgroundResource(R.drawable.bg_white);
            } else if (pos == groupBean.getCheckPosition() - 1) {
                mHomeItemSecondClassifyLeftBase.setBackgroundResource(R.drawable.bg_gray_bottom_righ_5);
            } else if (pos == groupBean.getCheckPosition() + 1) {
                mHomeItemSecondClassifyLeftBase.setBackgroundResource(R.drawable.bg_gray_top_righ_5);
            } else {
                mHomeItemSecondClassifyLeftBase.setBackgroundResource(R.drawable.bg_gray);
            }

            mHomeItemSecondClassifyLeftText.setText(groupBean.getBrandName());
            // A new listener replaces the old one on every bind and captures this bind's pos and
            // bean, so a row that moves without being rebound still reports its old index.
            mHomeItemSecondClassifyLeftBase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only rows that were not checked at bind time fire, and a null listener is
                    // skipped.
                    if (groupBean.getCheckPosition() != pos) {
                        if (mListener != null) {
                            mListener.onLeftChecked(pos);
                        }
                    }
                }
            });
        }
    }


    /**
     * Receives the list index of a tapped row that was not the checked one when it was last bound.
     */
    public interface onItemLeftCheckedListener {
        void onLeftChecked(int position);
    }
}
