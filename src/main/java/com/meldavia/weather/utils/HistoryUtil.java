package com.meldavia.weather.utils;

import java.math.BigDecimal;

public class HistoryUtil {

    /**
     * 精确小数点后一位
     *
     * @param f 值
     */
    public static float oneDecimal(float f) {
        // Works from the float's exact binary value, so values written as decimal halves can round
        // down.
        BigDecimal bigDecimal = new BigDecimal(f);
        float f1 = bigDecimal.setScale(1, bigDecimal.ROUND_HALF_UP).floatValue();
        return f1;
    }
}
