/*
 * Builds a request error whose message is read from the app's string resources and whose code is
 * always "serverError".
 */
package com.dalrolix.common.network.exception;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;

/**
 * 服务器接口异常
 *
 */
public class ServerErrorException extends BaseRequestException {
    public ServerErrorException(){
        // BaseApplication's instance must be available when this is constructed.
        super(BaseApplication.genInstance().getResources().getString(R.string.exception_json_error),"serverError");
    }
}
