package com.meldavia.weather.bean.yahoo;

import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * Holds the daily forecasts. Only the id is a column; the forecasts are rows of YAHOO_FORECASTS.
 */
@Entity
public class YahooForecast {
    @Id
    private long id;
    @Transient
    public List<YahooForecasts> forecasts;

    public YahooForecast(long id) {
        this.id = id;
    }

    public YahooForecast() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setForecasts(List<YahooForecasts> forecasts) {
        this.forecasts = forecasts;
    }
}
