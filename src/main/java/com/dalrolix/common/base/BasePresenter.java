/*
 * Base presenter that builds its model by reflection from the subclass's second generic argument,
 * keeps the attached view and collects Rx subscriptions in one CompositeDisposable. Hosts call
 * attachView, then registerRxBus, and finally onDestroy, which drops the model and clears the
 * subscriptions. Events posted on the RxBus are delivered on the main thread to responseRxBus,
 * which subclasses override.
 */
package com.dalrolix.common.base;

import com.dalrolix.common.base.interfaces.IBaseModelHandler;
import com.dalrolix.common.base.interfaces.IBasePresenter;
import com.dalrolix.common.base.interfaces.IBaseView;
import com.dalrolix.common.libs.tools.SystemLog;
import com.dalrolix.common.libs.tools.rxbus.RxBus;
import com.dalrolix.common.libs.tools.rxbus.RxBusMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BasePresenter<V extends IBaseView, M extends IBaseModelHandler>
        implements IBasePresenter<V> {
    protected M mModel;
    protected V mView;
    protected CompositeDisposable subscription;


    @SuppressWarnings("unchecked")
    public BasePresenter() {
        subscription = new CompositeDisposable();
        // 通过第二个泛型参数创建model实例
        try {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                // Index 1 because the view type comes first. For example, P extends
                // BasePresenter<MyView, MyModel> gives new MyModel(). Any failure leaves mModel
                // null.
                mModel = ((Class<M>) (((ParameterizedType) type).getActualTypeArguments()[1])).newInstance();
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    public void addSubscription(Disposable s) {
        subscription.add(s);
    }

    public void onDestroy() {
        mModel = null;
        // mView is left set; only the model and the subscriptions are released.
        subscription.clear();
    }

    public void registerRxBus() {

        // Subscribes to every object posted on the bus. The subscription joins the presenter's
        // disposable set, so onDestroy ends it.
        addSubscription(RxBus.get().toFlowable(Object.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) {
                        SystemLog.D("RxBus", "responseRxBus: " + o.toString());
                        // Each event is cast to RxBusMessage, so anything posted on the bus must
                        // be of that type.
                        responseRxBus((RxBusMessage) o);
                    }
                }));

    }

    public void responseRxBus(RxBusMessage msg) {

    }
}
