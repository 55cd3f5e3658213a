/*
 * Converts hectopascals to inches or millimetres of mercury and floors the result; for example,
 * 1000 hPa gives "29.53" inHg and "750.2" mmHg.
 */
package com.meldavia.weather.utils;

import java.math.BigDecimal;

public class PressureUtils {


    /**
     * 百帕转英寸汞柱
     */
    public static String hpaToInhg(float hpa) {
        return String.valueOf(new BigDecimal(hpa * 2992 * 1.0 / 101300).setScale(2, BigDecimal.ROUND_FLOOR).floatValue());
    }

    /**
     * 百帕转水银柱毫米 hPa/1.333224
     */
    public static String hpaToMmhg(float hpa) {
        return String.valueOf(new BigDecimal(hpa * 7600 * 1.0 / 10130).setScale(1, BigDecimal.ROUND_FLOOR).floatValue());
    }

}
