/*
 * Contract for the phone-number login screen: the model side yields the SMS-code and login
 * requests, and the view side adds to IAliLoginView the callbacks that LoginPresenter invokes.
 */
package com.dalrolix.mmzj.mvp.login.contact;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RLoginBean;
import com.dalrolix.mmzj.ali.IAliLoginView;

import io.reactivex.Flowable;

public interface ILoginContact {

    interface ILoginModelHandler extends IBaseModelHandler{

        Flowable<ResultVo<Object>> getSmsCode(String phone);

        Flowable<ResultVo<RLoginBean>> mobileLogin(String phone, String code);
    }

    interface ILoginView extends IAliLoginView{

        void finish();

        void sendCodeSuccess();

        void sendCodeFail();
    }
}
