/*
 * Binds a bill's rows to a RecyclerView. getItemViewType turns each RBillItemBean whose status
 * equals RBillItemBean.DATE into a date separator and every other status into a period row.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder chooses the binding
 * by holder class. A period row maps its status to a label and one colour, which is shared by the
 * text and a dot.
 */
package com.dalrolix.mmzj.mvp.bill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrolix.common.network.resultBean.RBillItemBean;
import com.dalrolix.mmzj.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 账单明细：DATE行是日期分隔行，其余每行是一个期次，按状态显示文字和颜色。
 */
public class BillDetailAdapter extends RecyclerView.Adapter {
    /**
     * View types: getItemViewType returns them and onCreateViewHolder switches on them.
     */
    private static final int TYPE_DATE = 0;
    private static final int TYPE_PERIOD = 1;

    private Context mContext;
    /**
     * The constructor stores the caller's list as is. After the caller changes it, RecyclerView
     * must be notified before it will show the change.
     */
    private List<RBillItemBean> mList;

    public BillDetailAdapter(Context mContext, List<RBillItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Any view type other than TYPE_DATE gets the period layout. attachToRoot is false because
        // RecyclerView adds the row to the parent itself.
        if (viewType == TYPE_DATE) {
            return new DateHolder(inflater.inflate(R.layout.item_bill_detail_date, parent, false));
        }
        return new PeriodHolder(inflater.inflate(R.layout.item_bill_detail_period, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding. A date row never reads its bean.
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).setData();
        } else {
            ((PeriodHolder) holder).setData(mList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: statuses DATE, OVERDUE, PAY_OFF give types 0, 1, 1.
        return mList.get(position).getStatus() == RBillItemBean.DATE ? TYPE_DATE : TYPE_PERIOD;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. With zero items RecyclerView asks for no positions, so
        // nothing else indexes mList.
        return mList == null ? 0 : mList.size();
    }

    private static class DateHolder extends RecyclerView.ViewHolder {
        private TextView mTvDate;

        DateHolder(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.bill_detail_date);
        }

        /**
         * The pattern and Locale.CHINA fix the date's form whatever the device locale is.
         */
        void setData() {
            // The bean carries no date, so the separator shows today's date.
            mTvDate.setText("今天 " + new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        }
    }

    private static class PeriodHolder extends RecyclerView.ViewHolder {
        private View mDot;
        private TextView mTvStatus;

        PeriodHolder(View itemView) {
            super(itemView);
            mDot = itemView.findViewById(R.id.bill_detail_period_dot);
            mTvStatus = itemView.findViewById(R.id.bill_detail_period_status);
        }

        void setData(RBillItemBean bean) {
            String text;
            int color;
            // Any status that matches no case, including unknown values, falls to the default
            // label and colour.
            switch (bean.getStatus()) {
                case RBillItemBean.PAY_OFF:
                    text = "已结清";
                    color = Color.parseColor("#999999");
                    break;
                case RBillItemBean.OVERDUE:
                    text = "已逾期";
                    color = Color.parseColor("#EB1226");
                    break;
                case RBillItemBean.CURRENT_PERIOD:
                    text = "本期待还";
                    color = Color.parseColor("#FF894E");
                    break;
                default:
                    text = "未到期";
                    color = Color.parseColor("#333333");
                    break;
            }
            // The text and the dot always receive the same colour chosen by the switch.
            mTvStatus.setText(text);
            mTvStatus.setTextColor(color);
            mDot.setBackgroundColor(color);
        }
    }
}
