/*
 * Read-only holder for one nearby device: its coordinates and its temperature and humidity
 * readings. Nothing here sets the fields, so they arrive already filled.
 */
package com.meldavia.weather.bean;

/**
 * A device near the bound one, from weather/devData/getNearby.
 */
public class Nearbys {
    private double lat;
    private double lng;
    private float temp;
    private float humi;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getTemp() {
        return temp;
    }

    public float getHumi() {
        return humi;
    }
}
