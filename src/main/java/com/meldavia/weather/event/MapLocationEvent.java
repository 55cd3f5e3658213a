/*
 * Contracts for a map-based location flow, with DeviceLocation as the type argument of the shared
 * MVP types. The presenter binds a device, fetches Yahoo weather and saves the location. The model
 * sends those requests plus two time-zone lookups. The listener receives each outcome, and the
 * view shows it and supplies the device MAC, address, time, type and a China flag.
 */
package com.meldavia.weather.event;

import android.content.Context;
import android.location.Address;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.yahoo.YahooWeather;

import java.util.Map;

import okhttp3.RequestBody;

public class MapLocationEvent {

    public interface MapLocationView extends  MvpConnector.View<DeviceLocation> {

        int getType();

        String getDeviceMac();

        Context getContext();

        void bindDeviceSuccess(Device device);

        Address getAddress();

        /**
         * Returns a boxed Boolean, so unlike a primitive it can be null when unboxed by a caller.
         */
        Boolean isChina();

        Long getTime();

        void refreshYahooDataSuccess(YahooWeather w);

        void refreshYahooDataFail();

        void saveLocationSuccess(DeviceLocation location);
    }

    public interface MapLocationPresenter extends  MvpConnector.Presenter {

        void bindDevice();

        void getYahooData(String wa);

        void saveLocationInfo();
    }

    public interface MapLocationModel extends MvpConnector.Model {

        void requestYahooData(String wa);

        /**
         * Binding and saving both take a prebuilt request body, so the caller builds the payload.
         */
        void requestBindDevice(RequestBody body);

        void getTimeZone(Map<String, String> informap);

        void getGeoTimeZone(Map<String, String> informap);

        void saveDeviceInfo(RequestBody info);
    }

    public interface MapLocationListener extends  MvpConnector.NetworkListener<DeviceLocation> {

        void responseBindDevice(Device device);

        void TimeZoneSuccess(TimeZoneInfo response);

        /**
         * Time-zone failure carries a String key here, while the Google-specific failure below
         * carries nothing.
         */
        void TimeZoneFail(String key);

        void responseYahooDataSuccess(YahooWeather obj);

        void responseYahooDataFail();

        void saveDeviceSuccess(Boolean result);

        void GoogleTimeZoneFail();
    }
}
