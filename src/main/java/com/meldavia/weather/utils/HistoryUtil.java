package com.meldavia.weather.utils;

import java.math.BigDecimal;

public class HistoryUtil {

    /**
     * 精确小数点后一位
     *
     * @param f 值
     */
    public static float oneDecimal(float f) {
        // Works from the float's shortest decimal form, so values written as decimal halves round
        // up.
        BigDecimal bigDecimal = new BigDecimal(Float.toString(f));
        float f1 = bigDecimal.setScale(1, bigDecimal.ROUND_HALF_UP).floatValue();
        return f1;
    }
}
