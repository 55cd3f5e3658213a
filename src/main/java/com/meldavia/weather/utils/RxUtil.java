package com.meldavia.weather.utils;

import com.meldavia.weather.util.AndroidScheduler;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work off the main thread and hands its result back on the main thread.
 */
public class RxUtil {

    public interface RxActionListener<T> {
        /**
         * Runs on the background scheduler.
         */
        T doAction();

        void reponseAction(T t);

        /**
         * Called instead of reponseAction when doAction returned null.
         */
        void reponseDataNull();

        void reponseError(Throwable error);
    }

    public static <T> void addWork(RxActionListener<T> listener) {
        addWork(Schedulers.io(), listener);
    }

    public static <T> void addWork(Scheduler scheduler, RxActionListener<T> listener) {
        Observable.<Object>fromCallable(() -> {
                    T result = listener.doAction();
                    return result == null ? NULL : result;
                })
                .subscribeOn(scheduler)
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(result -> {
                    if (result == NULL) {
                        listener.reponseDataNull();
                    } else {
                        listener.reponseAction((T) result);
                    }
                }, listener::reponseError);
    }

    /**
     * Stands for a null result, which RxJava does not let through.
     */
    private static final Object NULL = new Object();
}
