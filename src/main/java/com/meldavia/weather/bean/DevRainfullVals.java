/*
 * Holds rainfall figures, current, past hour, day and yesterday, with the record's own id and its
 * sensorDatasId. The accessors only store and return values, without checks or units. The
 * no-argument constructor leaves the ids null and every figure at 0.
 */
package com.meldavia.weather.bean;

public class DevRainfullVals {

    private String id;
    private float currRainfall;
    private float hourRainfall;
    private float dayRainfall;
    private float yestRainfall;
    private String sensorDatasId;

    /**
     * The rainfall arguments come in the order current, hour, day, yesterday, all floats, so
     * swapped values compile without error.
     */
    public DevRainfullVals(String id, float currRainfall, float hourRainfall, float dayRainfall, float yestRainfall, String sensorDatasId) {
        this.id = id;
        this.currRainfall = currRainfall;
        this.hourRainfall = hourRainfall;
        this.dayRainfall = dayRainfall;
        this.yestRainfall = yestRainfall;
        this.sensorDatasId = sensorDatasId;
    }

    /**
     * Leaves every rainfall figure at 0, the same value a real dry reading would have.
     */
    public DevRainfullVals() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getCurrRainfall() {
        return currRainfall;
    }

    public void setCurrRainfall(float currRainfall) {
        this.currRainfall = currRainfall;
    }

    public String getSensorDatasId() {
        return sensorDatasId;
    }

    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }

    public float getHourRainfall() {
        return hourRainfall;
    }

    public void setHourRainfall(float hourRainfall) {
        this.hourRainfall = hourRainfall;
    }

    public float getDayRainfall() {
        return dayRainfall;
    }

    public void setDayRainfall(float dayRainfall) {
        this.dayRainfall = dayRainfall;
    }

    public float getYestRainfall() {
        return yestRainfall;
    }

    public void setYestRainfall(float yestRainfall) {
        this.yestRainfall = yestRainfall;
    }
}
