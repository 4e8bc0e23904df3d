/*
 * Model for login: both methods pass their arguments straight to the inherited mApiWrapper and
 * return its Flowable, while extending AliModelHandler keeps that base class's members available
 * to the same presenter.
 */
package com.dalrolix.mmzj.mvp.login.model;

import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.resultBean.RLoginBean;
import com.dalrolix.mmzj.ali.AliModelHandler;
import com.dalrolix.mmzj.mvp.login.contact.ILoginContact;

import io.reactivex.Flowable;

public class LoginModelHandler extends AliModelHandler implements ILoginContact.ILoginModelHandler {
    @Override
    public Flowable<ResultVo<Object>> getSmsCode(String phone) {
        return mApiWrapper.getSmsCode(phone);
    }

    @Override
    public Flowable<ResultVo<RLoginBean>> mobileLogin(String phone, String code) {
        return mApiWrapper.mobileLogin(phone,code);
    }
}
