/*
 * A greenDAO entity for one location: latitude, longitude, city and country, keyed by id.
 */
package com.meldavia.weather.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The station's location from weather/getLocation, stored under the fixed id 1. Lat and lng of 0
 * mean no location was set.
 */
@Entity
public class DeviceLocation {
    /**
     * The full constructor sets the id along with the other fields, so the caller decides which
     * row is written.
     */
    @Id
    private Long id;
    private double lat;
    private double lng;
    private String city;
    private String country;

    /**
     * Arguments come in the order id, lat, lng, city, country. lat and lng are both doubles, so
     * swapping them still compiles.
     */
    public DeviceLocation(Long id, double lat, double lng, String city, String country) {
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.city = city;
        this.country = country;
    }

    /**
     * Leaves lat and lng at 0 and city and country null.
     */
    public DeviceLocation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLat() {
        return this.lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return this.lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
