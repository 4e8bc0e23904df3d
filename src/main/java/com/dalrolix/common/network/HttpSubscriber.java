/*
 * Turns each server reply or failure into either one success call or one error call carrying a
 * typed exception. onNext inspects the ResultVo envelope's code, and onError maps HTTP statuses
 * and other throwables. Both funnel into doAtError, which first sends the user to the login screen
 * on an authority failure when the subscriber asks for it. ApiWrapper delivers these events on the
 * main thread.
 */
package com.dalrolix.common.network;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalrolix.common.LoginHelper;
import com.dalrolix.common.R;
import com.dalrolix.common.base.BaseApplication;
import com.dalrolix.common.libs.tools.SystemLog;
import com.dalrolix.common.libs.tools.ToastTools;
import com.dalrolix.common.network.base.ResultVo;
import com.dalrolix.common.network.exception.BaseRequestException;
import com.dalrolix.common.network.exception.DataErrorException;
import com.dalrolix.common.network.exception.NetworkErrorException;
import com.dalrolix.common.network.exception.ServerErrorException;
import com.dalrolix.common.network.exception.TokenInvalidException;

import io.reactivex.subscribers.DisposableSubscriber;

import retrofit2.HttpException;

public abstract class HttpSubscriber<T> extends DisposableSubscriber<ResultVo<T>> {

    private static final String CODE_SUCCESS = "200";
    public static final String CODE_LOGIN = "401";
    public static final String SERVER_ERROR = "serverError";
    public static final String NETWORK_ERROR = "networkError";
    /**
     * True by default. When false, an authority failure is still reported through error, but the
     * stored user is kept and no login screen is opened.
     */
    private boolean isNeedLogin;

    public HttpSubscriber() {
        this(true);
    }

    public HttpSubscriber(boolean needLogin) {
        this.isNeedLogin = needLogin;
    }

    @Override
    public void onNext(ResultVo<T> result) {
        if (result != null) {
            // Code "200" alone is not enough: isSuccess must also hold, otherwise the reply
            // becomes a DataErrorException carrying the message, data and code.
            if (TextUtils.equals(CODE_SUCCESS, result.getCode())) {
                if (result.isSuccess()) {
                    doAtSuccess(result);
                } else {
                    doAtError(new DataErrorException<>(result.getMessage(), result.getData(), result.getCode()));
                }
            } else if (TextUtils.equals(CODE_LOGIN, result.getCode())) {
                // A "401" code inside a normal reply body is handled the same way as an HTTP 401
                // status in onError.
                doAtError(new TokenInvalidException(BaseApplication.genInstance().getResources().getString(R.string.exception_no_authority)));
            } else {
                //业务异常
                doAtError(new DataErrorException<>(result.getMessage(), result.getData(), result.getCode()));
            }
        } else {
            //服务器异常
            doAtError(new ServerErrorException());
        }
    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            //HTTP错误
            switch (e.code()) {
                // A 400 status counts as a network error, not a server one; 401 means lost
                // authority, and every other status is reported as a server error.
                case 400:
                    doAtError(new NetworkErrorException());
                    break;
                case 401:
                    doAtError(new TokenInvalidException(BaseApplication.genInstance().getResources().getString(R.string.exception_no_authority)));
                    break;
                default:
                    doAtError(new ServerErrorException());
            }
        } else {
            //其它异常
            SystemLog.E("HttpSubscriber", t.toString());
            // Anything that is not an HTTP status error, such as a timeout, a failed connection or
            // a JSON parse error, is reported as a network error.
            doAtError(new NetworkErrorException());
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 请求成功回调
     */
    public abstract void success(ResultVo<T> success);

    /**
     * 请求失败回调
     */
    public abstract void error(BaseRequestException e);

    private void doAtError(BaseRequestException e) {
        if (isNeedLogin && e instanceof TokenInvalidException) {
            synchronized (this) {
                ToastTools.showToast(R.string.exception_no_authority);
                LoginHelper.removeUser(BaseApplication.genInstance());
                ARouter.getInstance().build("/login/LoginActivity").navigation();
            }
        }
        // error is called in every case, including after the redirect to login, so callers can
        // always reset their own state.
        error(e);
    }

    private void doAtSuccess(ResultVo<T> r) {
        success(r);
    }

}
