package com.dalrolix.mmzj.ali;

import com.dalrolix.common.base.BasePresenter;

/**
 * 支付宝授权登录的Presenter基类，子类处理授权结果。
 * V and M keep this order: BasePresenter creates the model from the second type argument.
 */
public abstract class AliLoginPresenter<V extends IAliLoginView, M extends AliModelHandler>
        extends BasePresenter<V, M> {

    /**
     * 授权成功
     */
    protected abstract void authV2Success(AuthResult authResult);

    /**
     * 授权失败或取消
     */
    protected abstract void authV2Fail();
}
