package com.meldavia.weather.util;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler of the main (UI) thread.
 */
public class AndroidScheduler {
    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
