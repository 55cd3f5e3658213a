package com.zalvelio.health.utils_lib;

import android.content.Context;
import android.widget.Toast;

/**
 * @description Toast 工具类
 */
public class ToastUtil {

    private ToastUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shows msg in a short Toast.
     */
    public static void show(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
