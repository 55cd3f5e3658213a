package com.zalvelio.health.utils_lib;

import android.content.Context;

/**
 * @description 单位转换工具类
 */
public class ConvertUtils {

    private ConvertUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dp2px(int dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
