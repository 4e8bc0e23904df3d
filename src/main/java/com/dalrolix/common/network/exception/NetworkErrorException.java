/*
 * Builds a request error whose message is read from the app's string resources and whose code is
 * always "networkError".
 */
package com.dalrolix.common.network.exception;

import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;

/**
 * 网络连接异常
 */
public class NetworkErrorException extends BaseRequestException {
    public NetworkErrorException(){
        // BaseApplication's instance must be available when this is constructed.
        super(BaseApplication.genInstance().getResources().getString(R.string.exception_netword_error),"networkError");
    }
}
