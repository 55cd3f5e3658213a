package com.zalvelio.health.utils_lib;

import android.content.Context;
import android.content.res.Resources;

/**
 * @description 设备相关工具类
 */
public class DeviceUtils {

    private DeviceUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The status bar height in px, read from the framework's status_bar_height dimen; 0 when the
     * dimen is absent.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
