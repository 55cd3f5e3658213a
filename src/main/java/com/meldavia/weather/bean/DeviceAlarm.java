/*
 * Alarm settings for one channel: a type, high and low thresholds and a mode. getLow and getHight
 * return a threshold as an int, and when their type argument is 1 they first check the
 * TEMPERATURE_VALUE preference to decide whether to pass the value through
 * TemperatureUtils.fahrenheitToCentigrade.
 */
package com.meldavia.weather.bean;

import android.content.Context;

import com.meldavia.weather.utils.TemperatureUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class DeviceAlarm {
    //0：电池
    //1：温度
    private int type=0;
    private int channel;
    private String name;
    /**
     * Default thresholds are 39 high and 36 low; no unit is fixed here.
     */
    private float alarmHighVal = 39;
    private float alarmLowVal = 36;
    private int alarmMode = 0;

    public DeviceAlarm() {

    }

    public DeviceAlarm(int channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getAlarmHighVal() {

        return alarmHighVal;

    }

    public void setAlarmHighVal(float h) {

        alarmHighVal = h;

    }

    public float getAlarmLowVal() {
        return alarmLowVal;
    }

    /**
     * The type argument, not the type field, picks the branch. The int cast truncates toward zero
     * before any conversion, so 36.9 becomes 36 and -0.5 becomes 0.
     */
    public int getLow(Context mContext, int type) {
        //温度类型时按用户的温度单位设置换算，结果向下取整
        if (type == 1) {
            // true is passed as the third argument of the preference read, and the returned
            // Boolean is unboxed by the if below.
            Boolean TEMPERATURE_VALUE = SharedPreUtils.getBoolean(mContext,"TEMPERATURE_VALUE",true);
            // TEMPERATURE_VALUE为真是摄氏，反之华氏
            if (TEMPERATURE_VALUE) {
                return TemperatureUtils.fahrenheitToCentigrade((int)getAlarmLowVal());
            }else {
                return (int)getAlarmLowVal();
            }
        }else {
            return (int)getAlarmLowVal();
        }
    }
    /**
     * Same steps as getLow, applied to the high threshold.
     */
    public int getHight(Context mContext, int type) {
        //温度类型时按用户的温度单位设置换算，结果向下取整
        if (type == 1) {
            Boolean TEMPERATURE_VALUE = SharedPreUtils.getBoolean(mContext,"TEMPERATURE_VALUE",true);
            // TEMPERATURE_VALUE为真是摄氏，反之华氏
            if (TEMPERATURE_VALUE) {
                return TemperatureUtils.fahrenheitToCentigrade((int)getAlarmHighVal());
            }else {
                return (int)getAlarmHighVal();
            }
        }else {
            return (int)getAlarmHighVal();
        }
    }
    public void setAlarmLowVal(float l) {

        alarmLowVal = l;

    }

    public int getAlarmMode() {
        return alarmMode;
    }

    public void setAlarmMode(int alarmMode) {
        this.alarmMode = alarmMode;
    }
}
