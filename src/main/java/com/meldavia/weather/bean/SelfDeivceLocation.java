package com.meldavia.weather.bean;

import android.content.Context;

import com.meldavia.weather.utils.HomeUtil;

/**
 * The bound device itself in the weather/devData/getNearby reply.
 */
public class SelfDeivceLocation {
    private double lat;
    private double lng;
    private float temp;
    private float humi;
    private String mac;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The temperature in the unit the user chose.
     */
    public String getTempValue(Context context) {
        return HomeUtil.getTempValue(temp, context);
    }

    public float getHumi() {
        return humi;
    }

    public String getMac() {
        return mac;
    }
}
