package com.meldavia.weather.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalvelio.health.utils_lib.SharedPreUtils;

import java.math.BigDecimal;

public class TemperatureUtils {
    // 液体摄氏温标分割
    // 100 等分
    // 冰点为摄氏温标的 0 度，沸点定为 100 度，中间等分 100 份，每份算做 1 摄氏度，记作 1℃。
    // 华氏温标分割
    // 180 等分，
    // 冰点为华氏温标的 32 度，沸点定为 212 度，中间等分 180 份，每份算做 1 华氏度，记作 1oF。
    // 冰点为摄氏度为 0 度，华氏度为 32 度；
    // 沸点为摄氏度为 100 度，华氏度为 212 度，所以摄氏度与华氏度的换算关系是：
    // 摄氏度=(华氏度-32)÷1.8,
    // 华氏度=1.8×摄氏度+32

    /**
     * 华氏度-》摄氏度
     */
    public static float fahrenheitToCentigrade1(Context mContext, float t){
        String s = SharedPreUtils.getString(mContext, "matching mode");
        float t_new;
        // A missing or empty "matching mode" takes the W001 branch.
        if (!TextUtils.isEmpty(s)&&!s.equals("W001")){
            // (t*10-320)/18 equals (t-32)/1.8, so 50 °F gives 10.0.
            t_new = (t*10-320)/18;
        } else {
            // The +9 in the numerator with flooring rounds to the nearest degree: 50 °F gives 10.
            t_new = (float) Math.floor((t*10-320+9)/18);//W001
        }
        // ROUND_FLOOR moves negative values down: -0.56 becomes -0.6.
        return new BigDecimal(t_new).setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
    }

    /**
     * 华氏度-》摄氏度
     */
    public static float fahrenheitToCentigrade2(float t){
        float t_new = (t*10-320)/18;
        return new BigDecimal(t_new).setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
    }


    /**
     * 华氏度-》摄氏度
     */
    public static float fahrenheitToCentigrade3(float t){

        // The +9 in the numerator with flooring rounds to the nearest degree: 50 °F gives 10.
        return (float) Math.floor((t*10-320+9)/18);
    }

    /**
     * 获取温度值，如果isC为true则华氏度转摄氏度
     */
    public static float getTemperatureValue(float t, Boolean isC){
        // isC is unboxed, so null throws NullPointerException; the same holds in the two methods
        // below.
        if (isC){
            return fahrenheitToCentigrade(t);
        }
        else {
            return t;
        }
    }

    /**
     * 获取UI温度值，如果isC为true则摄氏度转华氏度
     */
    public static float putTemperatureValue(float t, Boolean isC){
        if (isC){
            return centigradeToFahrenheit(t);
        }
        else {
            return t;
        }
    }

    /**
     * 获取温度值，如果isC为false则摄氏度转华氏度
     */
    public static float TemperatureValue(float t, Boolean isC){
        if (isC){
            return t;
        }
        else {
            return centigradeToFahrenheit(t);
        }
    }

    /**
     * 摄氏度-》华氏度
     */
    public static float centigradeToFahrenheit(float t){
        return (float) (t * 9.0f / 5.0f + 32);
    }


    /**
     * 华氏度-》摄氏度
     */
    public static int fahrenheitToCentigrade(float t){

        // Rounds to the nearest degree, so a limit sent as °F comes back as set: 53.6 °F gives 12.
        return Math.round((t-32)*5.0f/9);
    }

    /**
     * 华氏度-》摄氏度
     */
    public static int fahrenheitToCentigrade4(Context mContext, float t){
        int t_new;
        String s = SharedPreUtils.getString(mContext, "matching mode");
        if (!TextUtils.isEmpty(s)&&!s.equals("W001")){
            // Flooring keeps negative values consistent; the +0.5 shift of the W001 branch makes the
            // result round to nearest for all values.
            t_new = (int) Math.floor((t*10-320)/18.0f);
        } else {
            t_new = (int) Math.floor((t*10-320+9)/18.0f);//W001
        }
        return t_new;
    }
}
