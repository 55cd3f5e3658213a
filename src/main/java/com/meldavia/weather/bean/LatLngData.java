package com.meldavia.weather.bean;

/**
 * A latitude/longitude pair that does not depend on a map SDK.
 */
public class LatLngData {
    private double latitude;
    private double longitude;

    public LatLngData(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
