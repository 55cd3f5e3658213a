/*
 * Holds wind figures: current, hourly and daily speed plus a direction, with the record's own id
 * and its sensorDatasId. Values are stored as given, with no range check on the direction or unit
 * conversion. The no-argument constructor leaves the ids null and every figure at 0.
 */
package com.meldavia.weather.bean;

public class DevWindVal {

    private String id;
    private float currWindSpeed;//风速
    private float hourWindSpeed;//平均风速
    private float dayWindSpeed;//平均风速
    /**
     * Stored as a float; this class sets no unit or range for the direction.
     */
    private float windDirection;//风向
    private String sensorDatasId;

    /**
     * Direction comes after the three speeds and all four are floats, so a misplaced argument
     * still compiles.
     */
    public DevWindVal(String id, float currWindSpeed, float hourWindSpeed, float dayWindSpeed, float windDirection, String sensorDatasId) {
        this.id = id;
        this.currWindSpeed = currWindSpeed;
        this.hourWindSpeed = hourWindSpeed;
        this.dayWindSpeed = dayWindSpeed;
        this.windDirection = windDirection;
        this.sensorDatasId = sensorDatasId;
    }

    public DevWindVal() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getCurrWindSpeed() {
        return currWindSpeed;
    }

    public void setCurrWindSpeed(float currWindSpeed) {
        this.currWindSpeed = currWindSpeed;
    }

    public float getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(float windDirection) {
        this.windDirection = windDirection;
    }

    public String getSensorDatasId() {
        return sensorDatasId;
    }

    public void setSensorDatasId(String sensorDatasId) {
        this.sensorDatasId = sensorDatasId;
    }

    public float getHourWindSpeed() {
        return hourWindSpeed;
    }

    public void setHourWindSpeed(float hourWindSpeed) {
        this.hourWindSpeed = hourWindSpeed;
    }

    public float getDayWindSpeed() {
        return dayWindSpeed;
    }

    public void setDayWindSpeed(float dayWindSpeed) {
        this.dayWindSpeed = dayWindSpeed;
    }
}
