/*
 * Model for the mine screen: the logout call goes straight to the API wrapper inherited from the
 * base class, and the caller subscribes to the result.
 */
package com.dalrolix.mmzj.mvp.mine.model;

import com.dalrolix.common.base.BaseModelHandler;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.mmzj.mvp.mine.contact.IMineContact;

import io.reactivex.Flowable;

public class MineModelHandler extends BaseModelHandler implements IMineContact.IMineModelHandler {


    @Override
    public Flowable<ResultVo<Object>> loginOut() {
        return mApiWrapper.loginOut();
    }
}
