/*
 * Process-wide event bus: post pushes any object to the subscribers present at that moment, and
 * toObserverable returns the stream, whole or filtered by event type.
 */
package com.meldavia.weather.base;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class RxBus {
    private final FlowableProcessor<Object> bus;

    private RxBus() {
        // A PublishProcessor delivers only events posted after a subscriber joins; toSerialized
        // makes posts from different threads reach subscribers one at a time.
        bus = PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        return RxBusHolder.INSTANCE;
    }

    private static class RxBusHolder {
        /**
         * Built on the first getInstance call; class initialization by the JVM ensures a single
         * instance.
         */
        private static final RxBus INSTANCE = new RxBus();
    }

    public void post(Object object) {
        bus.onNext(object);
    }

    public Flowable<Object> toObserverable() {
        return bus;
    }

    public boolean hasObservers() {
        return bus.hasSubscribers();
    }

    /**
     * 接受指定事件类型
     */
    public <T> Flowable<T> toObserverable(Class<T> eventType){
        // onBackpressureBuffer queues events that a slow subscriber cannot take yet, and ofType
        // drops those that are not instances of eventType.
        return bus.onBackpressureBuffer().ofType(eventType);
    }
}
