package com.dalrolix.common.libs.tools.rxbus;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 事件总线: every post goes to all current subscribers as an RxBusMessage.
 */
public class RxBus {

    private static volatile RxBus mInstance;
    private final FlowableProcessor<Object> mBus;

    private RxBus() {
        // Serialized, so posts from several threads are safe.
        mBus = PublishProcessor.create().toSerialized();
    }

    public static RxBus get() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(RxBusConstant code, Object data) {
        mBus.onNext(new RxBusMessage(code.getKey(), data));
    }

    /**
     * The posted items of the given type.
     */
    public <T> Flowable<T> toFlowable(Class<T> type) {
        return mBus.ofType(type);
    }
}
