package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for AMap's location fix (com.amap.api.location): an Android Location with an error
 * code (0 = a usable fix), its text and the city found for it.
 */
public class AMapLocation extends Location {

    private int errorCode = 0;
    private String errorInfo = "success";
    private String city;

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
