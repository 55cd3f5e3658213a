/*
 * Loads and caches the device location and bound device, saves a new location, fetches weather
 * data and looks up time zone data for the map screen. Every outcome goes to one
 * MapLocationListener. The user token is read once when the model is built and is reused by every
 * backend call. When the token is empty those calls return without calling the listener. Neither
 * time zone lookup uses the token. Each request is composed with the common options, limited to 10
 * seconds and subscribed at once, so results arrive later through listener callbacks.
 */
package com.meldavia.weather.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.dao.DeviceDao;
import com.meldavia.weather.event.MapLocationEvent;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

public class MapModelImp implements MapLocationEvent.MapLocationModel {
    /**
     * Receives every success and failure callback from this model for as long as the model lives.
     */
    private MapLocationEvent.MapLocationListener listener;
    /**
     * Set only in the constructor, so a user stored or changed after construction is not seen by
     * this instance; it stays null when no user was stored.
     */
    private String token;
    private Context context;

    public MapModelImp(MapLocationEvent.MapLocationListener listener,
                       Context context) {
        this.listener = listener;
        // DaoHadle.getUser may return null, as the check shows; the token then stays null and
        // every token-guarded method below returns early.
        User user = DaoHadle.getUser();
        if (user != null) {
            token = user.getToken();
        }
        this.context = context;
    }

    @Override
    public void RequestNetwork(RequestBody requestBody) {
        // Returning here produces no listener callback at all, so a caller waiting for success or
        // failure receives neither.
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        System.out.println("dev 去调用 getDeviceInfo接口");
        // If no response arrives within 10 seconds, the RxJava timeout ends the stream with an
        // error instead of leaving it open.
        RetrofitUtil.getHttpService().getDeviceInfo(token).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<DeviceLocation>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        listener.RequestFail(apiException.getCode(), apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseData<DeviceLocation> data) {
                        System.out.println("dev 去调用 getDeviceInfo success");
                        DeviceLocation deviceLocation = data.getContent();
                        if (deviceLocation != null) {
                            // Fixing the primary key at 1 makes insertOrReplace overwrite the one
                            // cached location row each time instead of adding a new row per
                            // response.
                            deviceLocation.setId(1L);
                            BaseApplication.getApplication().getDaoSession().getDeviceLocationDao()
                                    .insertOrReplace(deviceLocation);
                            // The same location object is passed as both result arguments of
                            // RequestSuccess, along with the server message.
                            listener.RequestSuccess(deviceLocation, deviceLocation, data.getMessage());
                        } else {
                            // A response whose content is null counts as a failure; the error
                            // field is parsed as the integer code and the message is passed on.
                            listener.RequestFail(Integer.parseInt(data.getError()), data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void saveDeviceInfo(RequestBody requestBody) {
        if (TextUtils.isEmpty(token)){
            System.out.println("dev token 空值");
            return;
        }
        System.out.println("dev 去调用 saveDeviceInfo接口");
        RetrofitUtil.getHttpService().setLocation(token,requestBody).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData>(context) {
            @Override
            protected void onError(ApiException apiException) {
                System.out.println("dev 去调用 saveDeviceInfo接口 fail");
                listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData data) {
                String mes = data.getMessage();
                // The comparison is case-sensitive, so a message such as "Success" is reported as
                // a failure.
                if (mes.equals("success")){
                    System.out.println("dev 去调用 saveDeviceInfo接口 success");
                    listener.saveDeviceSuccess(true);
                }else {
                    listener.RequestFail(Integer.parseInt(data.getError()),data.getMessage());
                }
            }
        });
    }

    @Override
    public void requestBindDevice(RequestBody id) {
        if (TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        System.out.println("dev 去调用 bind");
        RetrofitUtil.getHttpService().bind(token,id)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData<Device>>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
            }

            @Override
            protected void onBusinessNext(ResponseData<Device> data) {
                System.out.println("dev 去调用 bind success");
                try {
                    Device device = data.getContent();
                    // When the content is null, neither success nor failure is reported.
                    if (device != null) {
                        DeviceDao deviceDao = BaseApplication.getApplication().getDaoSession().getDeviceDao();
                        device.setId(1L);
                        deviceDao.insertOrReplace(device);
                        //把对象insert或者replace到数据库中
                        listener.responseBindDevice(device);
                    }

                } catch (Exception e) {
                    // Any exception thrown while storing the device or inside responseBindDevice
                    // lands here; the error field is then used both as the parsed code and as the
                    // message.
                    listener.RequestFail(Integer.parseInt(data.getError()),data.getError());
                }
            }
        });
    }

    @Override
    public void getGeoTimeZone(Map<String,String> map) {
        System.out.println("dev 去调用 百度 getGeoTimeZone");
        RetrofitUtil.getHttpService()
                .getGeoTimeZoneInfo(System.getProperty("weather.timezone.baidu.url", "http://api.map.baidu.com/timezone/v1"),map)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(timeZoneInfo -> {
                    // Copies the response's snake_case fields into a new TimeZoneInfo before it is
                    // handed to TimeZoneSuccess.
                    TimeZoneInfo timeZoneInfo1 = new TimeZoneInfo();
                    timeZoneInfo1.setDstOffset(timeZoneInfo.getDst_offset());
                    timeZoneInfo1.setTimeZoneId(timeZoneInfo.getTimezone_id());
                    timeZoneInfo1.setRawOffset(timeZoneInfo.getRaw_offset());
                    System.out.println("dev 获取百度时区成功");
                    listener.TimeZoneSuccess(timeZoneInfo1);
                }, throwable -> {
                    System.out.println("dev 获取百度时区失败");
                    Log.i("HistroyDataService","dev net_error 2 ----");
                    // Any error, including the 10-second timeout, becomes TimeZoneFail with the
                    // localized net_error string, read through the application context.
                    listener.TimeZoneFail(context.getApplicationContext().getString(com.meldavia.weahter.R.string.net_error));

                });
    }

    @Override
    public void requestYahooData(String address) {
        if (TextUtils.isEmpty(token)) {
            System.out.println("token 空值");
            return;
        }
        System.out.println("dev 去调用 getYahoo");
        // The request carries only the token.
        RetrofitUtil.getHttpService().getYahoo(token).compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10, TimeUnit.SECONDS).subscribe(new CodeHandledSubscriber<ResponseData<YahooWeather>>(context) {
            @Override
            protected void onError(ApiException apiException) {
                listener.responseYahooDataFail();
            }

            @Override
            protected void onBusinessNext(ResponseData<YahooWeather> data) {
                // Success requires the message "success"; any other message gives
                // responseYahooDataFail with no code or text, the same callback used for transport
                // errors.
                if (!data.getMessage().equals("success")) {
                    System.out.println("dev 去调用 getYahoo fail");
                    listener.responseYahooDataFail();
                } else {
                    System.out.println("dev 去调用 getYahoo success");
                    YahooWeather yahooWeather = data.getContent();
                    // The weather is stored through DaoHadle before the listener is told, so code
                    // run from the callback can already read the stored copy.
                    DaoHadle.InsertYahooData(yahooWeather);
                    listener.responseYahooDataSuccess(yahooWeather);
                }
            }
        });
    }

    @Override
    public void getTimeZone(Map<String, String> map) {
        System.out.println("dev 去调用google时区接口 getTimeZone");
        RetrofitUtil.getHttpService()
                .getTimeZoneInfo(System.getProperty("weather.timezone.google.url", "https://maps.googleapis.com/maps/api/timezone/json"),map)
                .compose(new RetrofitUtil.CommonOptions<>())
                .timeout(10,TimeUnit.SECONDS)
                .subscribe(response -> {
                    if (TextUtils.isEmpty(response.getErrorMessage())) {
                        System.out.println("dev 获取google时区成功");
                        listener.TimeZoneSuccess(response);
                    } else {
                        System.out.println("dev 获取google时区失败");
                        listener.GoogleTimeZoneFail();
                    }
                }, throwable -> {
                    System.out.println("dev 获取google时区失败 throwable ---");
                    System.out.println(throwable.getMessage());
                    Log.i("HistroyDataService","dev net_error 3 ----");
                    listener.GoogleTimeZoneFail();
                });
    }
}
