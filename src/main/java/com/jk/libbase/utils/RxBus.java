/*
 * A single shared PublishProcessor carries every event. Each toFlowable call filters that stream
 * down to one type.
 */
package com.jk.libbase.utils;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 进程内事件总线：post 的事件送到当前订阅了该类型的 Flowable。
 */
public class RxBus {

    /**
     * volatile together with the second null check inside the lock lets only one instance be
     * created, even when threads race on the first call.
     */
    private static volatile RxBus instance;

    /**
     * toSerialized lets several threads post at once. A publish processor keeps no history, so an
     * event posted before anyone subscribes is lost.
     */
    private final FlowableProcessor<Object> bus = PublishProcessor.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(Class<T> type) {
        // ofType also passes subclasses of the requested type.
        return bus.ofType(type);
    }
}
