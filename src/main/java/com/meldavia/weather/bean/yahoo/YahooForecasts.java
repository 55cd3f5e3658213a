/*
 * One day of forecast as a greenDAO entity with four columns; the weather code is not a column but
 * a to-one link resolved through this row's own id.
 */
package com.meldavia.weather.bean.yahoo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;

/**
 * One day of the forecast. day is a string-resource name; the weather code comes with the JSON
 * and is not stored, as in YahooRealtime.
 */
@Entity
public class YahooForecasts {
    @Id
    private long id;
    @ToOne(joinProperty="id")
    private YahooWeatherCode weatherCode;
    private String day;
    private int high;
    private int low;

    /**
     * Leaves weatherCode unset; it comes from the JSON or from setWeatherCode.
     */
    public YahooForecasts(long id, String day, int high, int low) {
        this.id = id;
        this.day = day;
        this.high = high;
        this.low = low;
    }

    public YahooForecasts() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public YahooWeatherCode getWeatherCode() {
        return this.weatherCode;
    }

    public void setWeatherCode(YahooWeatherCode weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getHigh() {
        return this.high;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public int getLow() {
        return this.low;
    }

    public void setLow(int low) {
        this.low = low;
    }
}
