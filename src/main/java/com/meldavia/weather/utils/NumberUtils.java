/*
 * Cuts a float to one decimal place.
 */
package com.meldavia.weather.utils;

import java.math.BigDecimal;

/**
 * 数字
 */

public class NumberUtils {

    // truncates to one decimal place (ROUND_DOWN)
    public static float getValueOneDown(float value){
        try {
            BigDecimal decimal=new BigDecimal(value);
            // Drops the digits after the first decimal, toward zero: 2.75f gives 2.7 and -2.75f
            // gives -2.7.
            double rounded = decimal.setScale(1,1).doubleValue();
            return (float) rounded;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when the BigDecimal cannot be built, for example for NaN or infinity.
        return 0.0f;
    }

}
