package com.meldavia.weather.utils;

/**
 * Tells a second tap that comes too soon after the first, so a button does not act twice.
 */
public class CheckClickUtils {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean fast = currentClickTime - lastClickTime < MIN_DELAY_TIME;
        if (!fast) {
            lastClickTime = currentClickTime;
        }
        return fast;
    }
}
