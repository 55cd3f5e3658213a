package com.meldavia.weather.bean.yahoo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * The forecast reply of weather/netData/getForecast. Its three parts come with the JSON and are
 * stored in their own tables, all under this row's id 1.
 */
@Entity
public class YahooWeather {
    @Id
    private long id;
    @Transient
    public YahooLocation location;
    @Transient
    public YahooRealtime realtime;
    @Transient
    public YahooForecast forecast;

    public YahooWeather(long id) {
        this.id = id;
    }

    public YahooWeather() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public YahooRealtime getRealtime() {
        return realtime;
    }

    public void setRealtime(YahooRealtime realtime) {
        this.realtime = realtime;
    }

    public void setLocation(YahooLocation location) {
        this.location = location;
    }

    public void setForecast(YahooForecast forecast) {
        this.forecast = forecast;
    }
}
