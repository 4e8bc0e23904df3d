/*
 * Declares the model contract for the mine screen: a single logout request, returned as a Flowable
 * for the caller to subscribe to.
 */
package com.dalrolix.mmzj.mvp.mine.contact;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.network.base.ResultVo;

import io.reactivex.Flowable;

public interface IMineContact {

    interface IMineModelHandler extends IBaseModelHandler {
        Flowable<ResultVo<Object>> loginOut();

    }
}
