/*
 * Holds one integer code each for the time format, date format, and the temperature, pressure,
 * wind speed and rainfall units. Codes are stored without any range check.
 */
package com.meldavia.weather.bean;

public class Unit {
    /**
     * Every field starts as null, so null marks a setting that has not been chosen. Unboxing a
     * getter's result into an int before its setter has run throws a NullPointerException.
     */
    private  Integer timeFormat =null;     //时间格式
    private  Integer  dateFormat  =null;  //日期格式
    private  Integer  tempUnit  =null;    //温度单位
    private  Integer  atmoUnit =null;      //气压单位
    private  Integer  windSpeedUnit =null; //风速单位
    private  Integer  rainfallUnit =null; //降雨量单位

    public Integer getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(Integer timeFormat) {
        this.timeFormat = timeFormat;
    }

    public Integer getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(Integer dateFormat) {
        this.dateFormat = dateFormat;
    }

    public Integer getTempUnit() {
        return tempUnit;
    }

    public void setTempUnit(Integer tempUnit) {
        this.tempUnit = tempUnit;
    }

    public Integer getAtmoUnit() {
        return atmoUnit;
    }

    public void setAtmoUnit(Integer atmoUnit) {
        this.atmoUnit = atmoUnit;
    }

    public Integer getWindSpeedUnit() {
        return windSpeedUnit;
    }

    public void setWindSpeedUnit(Integer windSpeedUnit) {
        this.windSpeedUnit = windSpeedUnit;
    }

    public Integer getRainfallUnit() {
        return rainfallUnit;
    }

    public void setRainfallUnit(Integer rainfallUnit) {
        this.rainfallUnit = rainfallUnit;
    }
}
