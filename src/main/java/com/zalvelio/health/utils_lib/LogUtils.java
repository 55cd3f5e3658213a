package com.zalvelio.health.utils_lib;

import android.util.Log;

/**
 * @description 日志工具类, a thin wrapper of android.util.Log
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * msg is written with String.valueOf, so numbers and null are accepted.
     */
    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
