/*
 * Contracts for the home screen, split into presenter, view, model and network listener. Presenter
 * methods start each task, the model sends the matching request, the listener receives each
 * outcome, and the view displays it. The listener and the view both extend the shared MVP types
 * with DeviceWeather as the type argument, so generic success and failure travel through the
 * inherited methods. These interfaces add one callback per task. The view also supplies device
 * identifiers, an address, an upload time and a Context.
 */
package com.meldavia.weather.event;

import android.content.Context;

import com.meldavia.weather.base.MvpConnector;
import com.meldavia.weather.bean.AlarmEventType;
import com.meldavia.weather.bean.BindedDevice;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.yahoo.YahooWeather;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeEvent {

    public interface HomePresenter extends MvpConnector.Presenter {

        void startMqtt();

        void getUpdateTime();

        void getAlarm();

        void getYahooData();

        void getUnit();

        void bindDevice();

        void getDeviceInfo();

        void getBindedDevice();

        void getDeviceNeary();
    }

    /**
     * Inherits the generic result display for DeviceWeather and adds per-task success and failure
     * callbacks beside it.
     */
    public interface HomeView  extends MvpConnector.View<DeviceWeather> {

        void undBindDevice();

        void refreshYahooData(YahooWeather w);

        String getMac();

        String getAddress();

        String getMacId();

        Long getUptime();

        Context getContext();

        void openMqttSuccess();

        void refreshDeviceFail();

        void getDeviceFail(int code);

        void setDeviceInfo(DeviceLocation b);

        void showAirVolume(BindedDevice device);

        void alarmTos(AlarmEventType type);

        void setAlarmSuccess(List<DeviceAlarm> deviceAlarmList);

        void setAlarmFail();

        void setYahooData(YahooWeather w);

        void setNearInfo(DeviceNearby date);

    }

    public interface HomeModel {

        void requesAlarm();

        void requestUnit();

        void requestDeviceInfo();

        /**
         * Both time-zone lookups take their query parameters as a string map rather than a request
         * body.
         */
        void getTimeZone(Map<String, String> options);

        void requestYahooData(String mark);

        /**
         * Binding takes a single string argument, whereas saving device info below takes a
         * prebuilt request body.
         */
        void requestBind(String sortNum);

        void saveDeviceInfo(RequestBody info);

        void requestBindedDevice();

        void getGeoTimeZone(Map<String, String> informap);

        void requestNearyInfo(String mark, String device_id);

        void requestHomeData();
    }

    /**
     * Has DeviceWeather as its type argument, like the view, so generic success and failure arrive
     * through the inherited listener methods.
     */
    public interface HomeNetListener  extends MvpConnector.NetworkListener<DeviceWeather> {

        void responseAlarmSuccess(List<DeviceAlarm> deviceAlarmList);

        void responseAlarmFail();

        void responseYahooData(YahooWeather yahooWeather);

        void requestBindDevice();

        void responseBindDevice();

        void responseDeviceInfo(DeviceLocation obj);

        void saveDeviceSuccess(boolean success);

        void responseBindedDeviceFail();

        void responseBindedDevice(BindedDevice bindedDevice);

        void TimeZoneSuccess(TimeZoneInfo timeZoneInfo);

        /**
         * Time-zone failure passes the raw Throwable, whereas device failure below passes a
         * numeric code and a message.
         */
        void TimeZoneFail(Throwable e);

        void requestDeviceFail(int errorCode, String message);

        void responseNearyInfo(DeviceNearby date);

        void unDevice();
    }
}
