/*
 * Binds the service row. It looks up eight text entries, but only two get click handlers: customer
 * service shows a call dialog, and settings routes to the settings screen. Both handlers use the
 * context handed in at construction.
 */
package com.dalrolix.mmzj.mvp.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.helper.CustomerServiceHelper;

import java.util.concurrent.TimeUnit;

public class MineMainServiceHolder extends RecyclerView.ViewHolder {

    private TextView mTvBuyOut;
    private TextView mTvDiscount;
    private TextView mTvFlow;
    private TextView mTvIssue;
    private TextView mTvCooperation;
    private TextView mTvFeedback;
    private TextView mTvKefu;
    private TextView mTvSetting;
    private Context mContext;

    public MineMainServiceHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        this.mTvBuyOut = itemView.findViewById(R.id.mine_service_buyout);
        this.mTvDiscount = itemView.findViewById(R.id.mine_service_discount);
        this.mTvFlow = itemView.findViewById(R.id.mine_service_flow);
        this.mTvIssue = itemView.findViewById(R.id.mine_service_issue);
        this.mTvCooperation = itemView.findViewById(R.id.mine_service_cooperation);
        this.mTvFeedback = itemView.findViewById(R.id.mine_service_feedback);
        this.mTvKefu = itemView.findViewById(R.id.mine_service_kefu);
        this.mTvSetting = itemView.findViewById(R.id.mine_service_setting);
    }

    public void setData() {

        // Throttled to one accepted tap per 600 ms, so a double tap shows a single dialog.
        RxView.clicks(mTvKefu).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            CustomerServiceHelper.showCallPhoneDialog(mContext);
        });

        // This path must match the @Route on SettingActivity, or navigation has no screen to open.
        RxView.clicks(mTvSetting).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            ARouter.getInstance().build("/mine/SettingActivity").navigation(mContext);
        });
    }
}
