/*
 * Shares one DeviceAlarm list between callers through a single instance that is created lazily.
 */
package com.meldavia.weather.bean;

import java.util.List;

public class SingletonAlarm {

    private List<DeviceAlarm> deviceAlarms;

    public List<DeviceAlarm> getDeviceAlarms() {
        return deviceAlarms;
    }

    public void setDeviceAlarms(List<DeviceAlarm> deviceAlarms) {
        this.deviceAlarms = deviceAlarms;
    }


    /**
     * The holder class loads only on the first getInstance call, so the instance is built once
     * then.
     */
    private static class SingletonAlarmHolder{

        private final static SingletonAlarm instance=new SingletonAlarm();

    }

    public static  synchronized SingletonAlarm getInstance(){

        return SingletonAlarmHolder.instance;

    }

}
