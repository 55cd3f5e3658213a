/*
 * Declares the server's HTTP API for Retrofit, which generates the implementation. Each method
 * maps to one endpoint path from Constant, relative to the base URL, and returns a cold Observable
 * that sends the request when subscribed. Authenticated calls take the session token as an
 * emaxToken header on each call, and POST bodies are prebuilt RequestBody objects. Replies from
 * the app server are wrapped in ResponseData, whose status CodeHandledSubscriber checks.
 */
package com.meldavia.weather.net;

import com.meldavia.weather.bean.BaiduTimeZoneInfo;
import com.meldavia.weather.bean.BindedDevice;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.HistoryResult;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.Unit;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.yahoo.YahooWeather;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpService {
    //登录
    @POST(Constant.API_LOGIN)
    Observable<ResponseData<User>> login(@Body RequestBody body);


    @POST(Constant.API_PWD_CHECK)
    Observable<ResponseData<User>> pwdCheck(@Body RequestBody body);

    /**
     * Raw ResponseData: no typed payload is declared for this reply.
     */
    @POST(Constant.API_RESET)
    Observable<ResponseData> changePwd(@Body RequestBody body);

    //注册
    @POST(Constant.API_REG)
    Observable<ResponseData> register(@Body RequestBody body);

    //注册设备
    @POST(Constant.API_BIND)
    Observable<ResponseData<Device>> bind(@Header("emaxToken") String emaxToken, @Body RequestBody body);

    //验证码
    @POST(Constant.API_REG_CHECK)
    Observable<ResponseData<User>> regCheck(@Body RequestBody body);

    @POST(Constant.API_CODE)
    Observable<ResponseData<User>> sendCode(@Body RequestBody body);

    /**
     * Carries no body or query; the account is identified only by the token header.
     */
    @GET(Constant.API_DELETE)
    Observable<ResponseData> delete(@Header("emaxToken") String emaxToken);

    @GET(Constant.API_HOME)
    Observable<ResponseData<DeviceWeather>> getHome(@Header("emaxToken") String emaxToken);

    @GET(Constant.API_YAHOO)
    Observable<ResponseData<YahooWeather>> getYahoo(@Header("emaxToken") String emaxToken);

    /**
     * Each map entry becomes a query parameter, with keys chosen by the caller.
     */
    @GET(Constant.API_HISTORY)
    Observable<ResponseData<HistoryResult>> getHistoryData(@Header("emaxToken") String emaxToken, @QueryMap Map<String, String> options);

    @GET(Constant.API_UNIT_GET)
    Observable<ResponseData<Unit>> getUnit(@Header("emaxToken") String emaxToken);

    //获取设备位置
    @GET(Constant.API_LOCATION_GET)
    Observable<ResponseData<DeviceLocation>> getDeviceInfo(@Header("emaxToken") String emaxToken);

    //获取已绑定设备
    @GET(Constant.GET_BIND_DEVICE)
    Observable<ResponseData<BindedDevice>> getBindedDevice(@Header("emaxToken") String emaxToken);

    @POST(Constant.API_UNIT_SETTING)
    Observable<ResponseData> setUnit(@Header("emaxToken") String emaxToken, @Body RequestBody body);

    @POST(Constant.API_LOCATION_SETTING)
    Observable<ResponseData> setLocation(@Header("emaxToken") String emaxToken, @Body RequestBody body);

    @POST(Constant.API_ALARM_SETTING)
    Observable<ResponseData> setAlarm(@Header("emaxToken") String emaxToken, @Body RequestBody body);

    @GET(Constant.API_ALARM_GET)
    Observable<ResponseData<List<DeviceAlarm>>> getAlarm(@Header("emaxToken") String emaxToken);

    /**
     * level and ts are sent as query parameters of the same names.
     */
    @GET(Constant.API_NEARBYS_LOCATION)
    Observable<ResponseData<DeviceNearby>> getNearbysLocation(@Header("emaxToken") String emaxToken, @Query("level") String level, @Query("ts") String ts);

    @GET
    Observable<TimeZoneInfo> getTimeZoneInfo(@Url String url, @QueryMap Map<String, String> options);


    /**
     * Same pattern as getTimeZoneInfo, for a second time-zone service with its own reply type.
     */
    @GET
    Observable<BaiduTimeZoneInfo> getGeoTimeZoneInfo(@Url String url, @QueryMap Map<String, String> options);
}
