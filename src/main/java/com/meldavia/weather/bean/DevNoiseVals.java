/*
 * Holds noise figures as a maximum and an average over an hour and over a day, with the record's
 * own id and its sensorDatasId. The accessors copy values in and out without checks. The
 * no-argument constructor leaves the ids null and all four figures at 0.
 */
package com.meldavia.weather.bean;

public class DevNoiseVals {

    private String id;
    private float hourNoiseMax;//最大噪音
    private float hourNoiseAvg;//平均噪音
    /**
     * The day-level figures match the hourly ones above; only the field names tell them apart,
     * since the notes read the same.
     */
    private float dayNoiseMax;//最大噪音
    private float dayNoiseAvg;//平均噪音
    private String sensorDatasId;

    /**
     * Four float arguments in the order hour max, hour average, day max, day average; a wrong
     * order still compiles.
     */
    public DevNoiseVals(String id, float hourNoiseMax, float hourNoiseAvg, float dayNoiseMax, float dayNoiseAvg, String sensorDatasId) {
        this.id = id;
        this.hourNoiseMax = hourNoiseMax;
        this.hourNoiseAvg = hourNoiseAvg;
        this.dayNoiseMax = dayNoiseMax;
        this.dayNoiseAvg = dayNoiseAvg;
        this.sensorDatasId = sensorDatasId;
    }

    public DevNoiseVals() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getHourNoiseMax() {
        return hourNoiseMax;
    }

    public void setHourNoiseMax(float hourNoiseMax) {
        this.hourNoiseMax = hourNoiseMax;
    }

    public float getHourNoiseAvg() {
        return hourNoiseAvg;
    }

    public void setHourNoiseAvg(float hourNoiseAvg) {
        this.hourNoiseAvg = hourNoiseAvg;
    }

    public float getDayNoiseMax() {
        return dayNoiseMax;
    }

    public void setDayNoiseMax(float dayNoiseMax) {
        this.dayNoiseMax = dayNoiseMax;
    }

    public float getDayNoiseAvg() {
        return dayNoiseAvg;
    }

    public void setDayNoiseAvg(float dayNoiseAvg) {
        this.dayNoiseAvg = dayNoiseAvg;
    }

    public String getSensorDatasId() {
        return sensorDatasId;
    }

    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }
}
