/*
 * Generic contract for a map component. It follows the host's lifecycle calls, locates the user,
 * and binds either a time with coordinates or nearby-device data. It also reports the location
 * time and the city. T is the place type passed to getPlaceInfo.
 */
package com.meldavia.weather.event;

import android.os.Bundle;

import com.meldavia.weather.bean.DeviceNearby;

public interface IMapManager<T> {

    void myLocation();
    void bind(String time, double lati, double longi);
    void bind();
    void onCreate(Bundle savedInstanceState);
    void onResume();
    void onPause();
    void onDestroy();
    Long getLocationTime();

    void getAddressDetail();

    void getPlaceInfo(T p);

    void bindLocationData(DeviceNearby d);

    String getCity();
}
