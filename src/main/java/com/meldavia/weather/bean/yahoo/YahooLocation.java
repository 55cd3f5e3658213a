/*
 * Location part of the forecast reply as a two-column greenDAO entity, id and city, built by the
 * full constructor or by the no-arg one and setters.
 */
package com.meldavia.weather.bean.yahoo;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class YahooLocation {
    @Id
    private long id;
    private String city;

    public YahooLocation(long id, String city) {
        this.id = id;
        this.city = city;
    }

    public YahooLocation() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
