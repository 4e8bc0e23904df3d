/*
 * Runs the logout request for the mine fragment and reacts to login events from the bus. Logout
 * shows a progress dialog first. On success it drops the stored user and restarts the app at
 * MainActivity; on failure it hides the dialog and shows the error message.
 */
package com.dalrolix.mmzj.mvp.mine.presenter;

import android.content.Intent;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.base.BasePresenter;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.tools.rxbus.RxBusConstant;
import com.dalrolix.common.libs.tools.rxbus.RxBusMessage;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.mmzj.mvp.main.view.MainActivity;
import com.dalrolix.mmzj.mvp.mine.model.MineModelHandler;
import com.dalrolix.mmzj.mvp.mine.view.MineMainFragment;

public class MineMainPresenter extends BasePresenter<MineMainFragment, MineModelHandler> {

    public void loginOut() {
        mView.showProgressDialog();
        addSubscription(mModel.loginOut().subscribeWith(new HttpSubscriber<Object>() {
            @Override
            public void success(ResultVo<Object> data) {

                LoginHelper.removeUser(mView.getContext());
                Intent intent = new Intent(mView.getContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the existing task, so Back cannot
                // return to screens shown while logged in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mView.startActivity(intent);
                mView.dismissProgressDialog();
            }

            @Override
            public void error(BaseRequestException exception) {
                mView.dismissProgressDialog();
                ToastTools.showToast(exception.getMessage());

            }
        }));
    }

    @Override
    public void responseRxBus(RxBusMessage message) {
        // Only LOGIN_SUCCESS is handled: the list is redrawn so that the header row can show the
        // new login state.
        if (RxBusConstant.LOGIN_SUCCESS.getKey().equals(message.getKey())) {
            mView.refreshList();
        }
    }
}
