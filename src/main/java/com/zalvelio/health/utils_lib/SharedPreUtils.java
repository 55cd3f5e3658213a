package com.zalvelio.health.utils_lib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @description SharedPreferences 工具类. Every value lives in one preferences file; the keys are in
 * SharedPre and in the callers.
 */
public class SharedPreUtils {

    private static final String FILE_NAME = "shared_pre";

    private SharedPreUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent, never null: callers call equals on the result and pass
     * it on unchecked (e.g. "pressure unit"); the others test it with TextUtils.isEmpty.
     */
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * Same file as getString; "" when the key is absent (the caller calls equals on it).
     */
    public static String getString2(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every key of the file. Values put right after are kept.
     */
    public static void clearSharedPre(Context context) {
        getSp(context).edit().clear().apply();
    }
}
