/*
 * Binds the header row of the mine list. It reads the stored login state to show or hide the
 * logout icon and to set the name text ("logged in" or "register/login"). It also wires throttled
 * taps: the login area opens the login screen, both order views open the mini-program home link,
 * and the logout icon goes to the fragment's confirmation dialog. The holder keeps the fragment so
 * that logout runs through that dialog and its presenter.
 */
package com.dalrolix.mmzj.mvp.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding3.view.RxView;
import com.dalrolix.common.LoginHelper;
import com.dalrolix.mmzj.R;
import com.dalrolix.mmzj.ali.AliMiniProgramHelper;
import com.dalrolix.mmzj.mvp.mine.view.MineMainFragment;

import java.util.concurrent.TimeUnit;

public class MineMainHeadHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private LinearLayout mLoginLayout;
    private ImageView mIvLoginOut;
    private RelativeLayout mBtAllOrder;

    private TextView mTvName;
    private LinearLayout mOrderLayout;
    private MineMainFragment mMineMainFragment;

    public MineMainHeadHolder(View itemView, MineMainFragment mineMainFragment) {
        super(itemView);
        this.mMineMainFragment = mineMainFragment;
        // The context is read once, here, so the fragment must already be attached when the holder
        // is built, and every later login check uses it.
        this.mContext = mineMainFragment.getContext();
        this.mLoginLayout = itemView.findViewById(R.id.mine_mine_login);
        this.mIvLoginOut = itemView.findViewById(R.id.mine_main_login_out);
        this.mBtAllOrder = itemView.findViewById(R.id.mine_main_order);
        mTvName = itemView.findViewById(R.id.mine_mine_name);
        mOrderLayout = itemView.findViewById(R.id.mine_main_order_layout);
    }

    public void setData() {
        // Login state is read on each bind, so binding the row again after a login or logout
        // updates the icon and the text.
        if (LoginHelper.isLoginBefore(mContext)) {
            mIvLoginOut.setVisibility(View.VISIBLE);
            mTvName.setText("已登录");
        } else {
            mIvLoginOut.setVisibility(View.GONE);
            mTvName.setText("注册/登录");
        }

        // throttleFirst passes the first tap and drops any further taps within 600 ms; taps at 0,
        // 300 and 700 ms give two events. A tap while logged in does nothing.
        RxView.clicks(mLoginLayout).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            if (!LoginHelper.isLoginBefore(mContext)) {
                ARouter.getInstance().build("/login/LoginActivity").navigation(mContext);
            }
        });
        RxView.clicks(mBtAllOrder).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            AliMiniProgramHelper.linkHome();
        });
        RxView.clicks(mIvLoginOut).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            mMineMainFragment.loginOut();
        });
        RxView.clicks(mOrderLayout).throttleFirst(600L, TimeUnit.MILLISECONDS).subscribe(unit -> {
            AliMiniProgramHelper.linkHome();
        });

    }
}
