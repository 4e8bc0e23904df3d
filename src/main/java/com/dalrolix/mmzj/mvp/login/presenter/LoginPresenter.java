/*
 * Drives SMS-code login. sendCode and mobileLogin each show the progress dialog, start the request
 * through LoginModelHandler and register it with addSubscription, and every callback closes the
 * dialog first. A sent or failed code is reported to the view so it can start the countdown or
 * re-enable the button. A successful login stores the token and user data, broadcasts
 * LOGIN_SUCCESS and closes the screen.
 */
package com.dalrolix.mmzj.mvp.login.presenter;

import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.libs.tools.rxbus.RxBusConstant;
import com.dalrolix.common.network.HttpSubscriber;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.resultBean.RLoginBean;
import com.dalrolix.mmzj.ali.AliLoginPresenter;
import com.dalrolix.mmzj.ali.AuthResult;
import com.dalrolix.mmzj.mvp.login.contact.ILoginContact;
import com.dalrolix.mmzj.mvp.login.model.LoginModelHandler;

public class LoginPresenter extends AliLoginPresenter<ILoginContact.ILoginView, LoginModelHandler> {


    @Override
    protected void authV2Success(AuthResult authResult) {

    }

    @Override
    protected void authV2Fail() {

    }

    public void sendCode(String phone){
        mView.showProgressDialog();
        addSubscription(mModel.getSmsCode(phone).subscribeWith(new HttpSubscriber<Object>() {
            @Override
            public void success(ResultVo<Object> t) {
                mView.dismissProgressDialog();
                ToastTools.showToast("验证码发送成功");
                mView.sendCodeSuccess();
            }

            @Override
            public void error(BaseRequestException exception) {
                mView.dismissProgressDialog();
                ToastTools.showToast(exception.getMessage());
                mView.sendCodeFail();
            }
        }));
    }

    public void mobileLogin(String phone,String code){
        mView.showProgressDialog();
        addSubscription(mModel.mobileLogin(phone,code).subscribeWith(new HttpSubscriber<RLoginBean>() {
            @Override
            public void success(ResultVo<RLoginBean> t) {
                mView.dismissProgressDialog();
                // The stored token joins the token type and the access token with one space, so
                // type Bearer and token abc give "Bearer abc".
                String userToken = t.getData().getTokenType() + " " + t.getData().getAccessToken();
                LoginHelper.saveToken(mView.getActivity(),userToken);
                LoginHelper.saveUserInfo(mView.getActivity(),t.getData());
                // The event is posted only after the token and user info are saved, so listeners
                // that react to it already find them stored.
                mView.postRxBus(RxBusConstant.LOGIN_SUCCESS,null);
                mView.finish();
            }

            @Override
            public void error(BaseRequestException exception) {
                // On failure the screen stays open and only the message is shown.
                mView.dismissProgressDialog();
                ToastTools.showToast(exception.getMessage());
            }
        }));
    }
}
