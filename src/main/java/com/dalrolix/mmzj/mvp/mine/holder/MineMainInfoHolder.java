/*
 * Binds the info row, whose bill entry opens the bill detail screen through the router, using the
 * context passed in at construction.
 */
package com.dalrolix.mmzj.mvp.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.mmzj.R;

import java.util.concurrent.TimeUnit;

public class MineMainInfoHolder extends RecyclerView.ViewHolder {

    private RelativeLayout mBillLayout;
    private Context mContext;

    public MineMainInfoHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        this.mBillLayout = itemView.findViewById(R.id.mine_main_info_bill);
    }

    public void setData() {

        // Taps within 600 ms of an accepted one are dropped, so a fast double tap opens the screen
        // only once.
        RxView.clicks(mBillLayout).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            ARouter.getInstance().build("/bill/BillDetailActivity").navigation(mContext);
        });

    }
}
