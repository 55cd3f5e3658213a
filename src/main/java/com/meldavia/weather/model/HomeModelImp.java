/*
 * Fetches home-screen data from the weather backend and reports each outcome to the one
 * HomeNetListener given at construction. Eight of the request methods read the token captured from
 * the stored user when the object was built, and return silently when it is empty. Those methods
 * run a Retrofit call through RetrofitUtil.CommonOptions with a 10-second timeout and use a
 * CodeHandledSubscriber, whose onBusinessNext and onError map to listener callbacks. Several
 * results are also saved: Yahoo data and the last home weather through DaoHadle, the device
 * location through the DAO session, alarms in SingletonAlarm and unit choices in SharedPreUtils.
 * Binding and the two time-zone lookups take their own paths, which are described at each method.
 */
package com.meldavia.weather.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.bean.BaiduTimeZoneInfo;
import com.meldavia.weather.bean.BindedDevice;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.SingletonAlarm;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.Unit;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.event.HomeEvent;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.ResponseData;
import com.meldavia.weather.net.RetrofitUtil;
import com.meldavia.weather.util.AndroidScheduler;
import com.zalvelio.health.utils_lib.SharedPreUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeModelImp implements HomeEvent.HomeModel {

    private HomeEvent.HomeNetListener listener;
    /**
     * Set only in the constructor and null when no user was stored then. Every method that checks
     * it returns without a request in that case; requestBind reads its token separately.
     */
    private String token;
    private Context context;

    public HomeModelImp(HomeEvent.HomeNetListener netListener,Context context) {
        this.listener = netListener;
        // With no stored user the token stays null, and the token-checked requests of this
        // instance do nothing.
        if(DaoHadle.getUser() == null){

        }else {
            this.token = DaoHadle.getUser().getToken();
            System.out.println("token ===========================");
        }
        this.context = context;
    }

    @Override
    public void requestYahooData(String woeid) {



        // With no token, no request is made and the listener gets no callback, failure included.
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil
                .getHttpService()
                .getYahoo(token)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<YahooWeather>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<YahooWeather>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
                    }
                    @Override
                    protected void onBusinessNext(ResponseData<YahooWeather> response) {
                        YahooWeather data = response.getContent();
                        if (data != null) {
                            // Saving the Yahoo payload runs on its own background pipeline and is
                            // not awaited. The listener gets the same object right away, so a
                            // failed insert only prints the error and never reaches the callback.
                            Observable.just(data)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.newThread()
                                    ).subscribe(DaoHadle::InsertYahooData,
                                    throwable -> {System.out.println("雅虎数据解析失败"+ throwable.getMessage());
                                        System.out.println(throwable.getMessage());});
                            listener.responseYahooData(data);

                        } else {
                            // A response without content is reported as code -1 with the server's
                            // message.
                            listener.RequestFail(-1, response.getMessage());
                        }
                    }
                });
    }

    @Override
    public void requestHomeData() {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            Log.i("MainActivity","dbg 下拉刷新 token 空值 return ---");
            return;
        }
        RetrofitUtil
                .getHttpService()
                .getHome(token)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<DeviceWeather>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<DeviceWeather>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        Log.i("MainActivity","dbg 下拉刷新 getHome onError："+apiException.toString());
                        listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
                    }
                    @Override
                    protected void onBusinessNext(ResponseData<DeviceWeather> deviceWeather) {
                        Log.i("MainActivity","dbg 下拉刷新 getHome onBusinessNext ----");
                        DeviceWeather device = deviceWeather.getContent();
                        // The MAC saved under mac_device in shared preferences is compared with
                        // the MAC of the device the server reports.
                        String macDevice= SharedPreUtils.getString(BaseApplication.getApplication().getApplicationContext(), "mac_device");
                        if (device!=null){
                            // The weather is stored and delivered only if the reported MAC equals
                            // the saved one or BaseApplication's isBind flag is false. For
                            // example, saved AA, reported BB and isBind true gives no callback at
                            // all.
                            if(device.getDeviceMac().equals(macDevice) ||! BaseApplication.getApplication().isBind){
                                DaoHadle.insertLastWeather(device);
                                // The same device object fills both data arguments, together with
                                // the server's message.
                                listener.RequestSuccess(device,device,deviceWeather.getMessage());
                            }
                        }
                        else {
                            // Empty content triggers unDevice only when no MAC is saved locally;
                            // otherwise nothing is reported.
                            if (TextUtils.isEmpty(macDevice))
                            listener.unDevice();
                        }


                    }
                });
    }

    @Override
    public void requestDeviceInfo() {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil
                .getHttpService()
                .getDeviceInfo(token)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<DeviceLocation>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<DeviceLocation>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        // Failures here go to requestDeviceFail, not the general RequestFail.
                        listener.requestDeviceFail(apiException.getCode(),apiException.getDisplayMessage());
                    }
                    @Override
                    protected void onBusinessNext(ResponseData<DeviceLocation> deviceLocation) {
                        Log.i("HomeModelImp", "dbg getDeviceInfo success");
                        DeviceLocation location = deviceLocation.getContent();
                        if(location!=null){
                            // The fixed id 1 makes insertOrReplace overwrite one cached location
                            // row on each fetch instead of adding rows.
                            location.setId(1L);
                            BaseApplication.getApplication().getDaoSession().getDeviceLocationDao().insertOrReplace(location);
                            listener.responseDeviceInfo(location);
                        }else {
                            // The response's error field is parsed as the numeric failure code.
                            listener.requestDeviceFail(Integer.parseInt(deviceLocation.getError()),deviceLocation.getMessage());
                        }

                    }
                });
    }

    @Override
    public void requestNearyInfo(String lat, String lon) {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil
                .getHttpService()
                .getNearbysLocation(token,lat,lon)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<DeviceNearby>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<DeviceNearby>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
                    }
                    @Override
                    protected void onBusinessNext(ResponseData<DeviceNearby> deviceNearby) {
                        DeviceNearby nearby = deviceNearby.getContent();
                        if(nearby!=null){
                            listener.responseNearyInfo(nearby);
                        }else {
                            // With no content, the error field is parsed into the failure code, as
                            // in requestDeviceInfo.
                            listener.RequestFail(Integer.parseInt(deviceNearby.getError()),deviceNearby.getMessage());
                        }

                    }
                });
    }

    @Override
    public void requesAlarm() {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil
                .getHttpService()
                .getAlarm(token)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<List<DeviceAlarm>>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<List<DeviceAlarm>>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        // Request errors, like a null or empty list below, all end in
                        // responseAlarmFail with no code or message.
                        listener.responseAlarmFail();
                    }
                    @Override
                    protected void onBusinessNext(ResponseData<List<DeviceAlarm>> deviceAlarm) {
                        Log.i("HomeModelImp", "dbg getAlarm success");
                        List<DeviceAlarm> deviceAlarms = deviceAlarm.getContent();
                        if(deviceAlarms!=null && deviceAlarms.size()>0){
                            // The list is stored in SingletonAlarm before the listener is called,
                            // so code that reads the singleton from the callback onward sees the
                            // new list.
                            SingletonAlarm.getInstance().setDeviceAlarms(deviceAlarms);
                            listener.responseAlarmSuccess(deviceAlarms);
                        }else {
                            listener.responseAlarmFail();
                        }
                    }
                });
    }

    @Override
    public void requestBind(String mac) {


        // The bind request posts a JSON body with one key, mac, holding the upper-cased MAC; for
        // example aa:bb:cc is sent as AA:BB:CC.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("mac", mac.toUpperCase());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                jsonObject.toString());
        // This token comes straight from the stored user rather than the field, so a user stored
        // after this object was built is still used.
        String token = DaoHadle.getUser().getToken();
        Observable<ResponseData<Device>> observable = RetrofitUtil.getHttpService().bind(token,requestBody);
        // Unlike the other requests, this one uses a plain Observer. A successful result is held
        // back 3 seconds and then handled on the main thread; delay in this form does not hold
        // back error signals.
        observable.compose(new RetrofitUtil.CommonOptions<ResponseData<Device>>())
                .timeout(10,TimeUnit.SECONDS)
                .delay(3, TimeUnit.SECONDS)//延迟3秒，再切换到主线程
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new Observer<ResponseData<Device>>(){

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<Device> deviceResponseData) {
                        try {
                              Device device=deviceResponseData.getContent();
                              // Only a non-null device counts as a successful bind. It also clears
                              // BaseApplication's isBind flag, which requestHomeData checks. A
                              // null device produces no callback.
                              if(device!=null){
                                  listener.responseBindDevice();
                                  BaseApplication.getApplication().isBind=false;
                              }

                        }catch (Exception e){
                            // The exception's hashCode is used as the failure code, so the code
                            // identifies the exception object, not a server status.
                            listener.RequestFail(e.hashCode(),e.getLocalizedMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.RequestFail(e.hashCode(),e.getLocalizedMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void requestBindedDevice() {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        RetrofitUtil
                .getHttpService()
                .getBindedDevice(token)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<BindedDevice>>())
                .timeout(10, TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<BindedDevice>>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                        // Errors are reported with code -1 here instead of the exception's own
                        // code.
                        listener.RequestFail(-1,apiException.getDisplayMessage());
                    }
                    @Override
                    protected void onBusinessNext(ResponseData<BindedDevice> deviceNearby) {
                        BindedDevice nearby = deviceNearby.getContent();
                        if(nearby!=null){
                            listener.responseBindedDevice(nearby);
                        }else {
                            // Empty content gets its own callback instead of RequestFail.
                            listener.responseBindedDeviceFail();
                        }

                    }

                    @Override
                    public Throwable getThrowable() {
                        return super.getThrowable();
                    }
                });
    }

    @Override
    public void getGeoTimeZone(Map<String,String> parameters) {
        // The endpoint comes from the system property weather.timezone.baidu.url, with the Baidu
        // timezone service as default, and the query parameters are passed on unchanged.
        Observable<BaiduTimeZoneInfo> observable = RetrofitUtil.getHttpService().getGeoTimeZoneInfo(System.getProperty("weather.timezone.baidu.url", "http://api.map.baidu.com/timezone/v1"),parameters);
            observable.compose(new RetrofitUtil.CommonOptions<BaiduTimeZoneInfo>())
                    .timeout(10, TimeUnit.SECONDS)
                    .subscribe(timeZoneInfo -> {
                        // The provider's fields are copied into a TimeZoneInfo, so the listener
                        // receives one type from both lookups. A null result gives no callback.
                        if (timeZoneInfo!=null){
                            TimeZoneInfo zoneInfo = new TimeZoneInfo();
                            zoneInfo.setDstOffset(timeZoneInfo.getDst_offset());
                            zoneInfo.setTimeZoneId(timeZoneInfo.getTimezone_id());
                            zoneInfo.setRawOffset(timeZoneInfo.getRaw_offset());
                            listener.TimeZoneSuccess(zoneInfo);
                        }
                    },throwable -> listener.TimeZoneFail(throwable));
    }

    @Override
    public void getTimeZone(Map<String, String> parameters) {
        System.out.println("dbg 调用时区接口");
        // Same path with the Google endpoint, whose property is weather.timezone.google.url. Its
        // response already maps to TimeZoneInfo and is passed on as it is.
        Observable<TimeZoneInfo> observable = RetrofitUtil.getHttpService().getTimeZoneInfo(System.getProperty("weather.timezone.google.url", "https://maps.googleapis.com/maps/api/timezone/json"),parameters);
        observable.compose(new RetrofitUtil.CommonOptions<TimeZoneInfo>())
                .timeout(10,TimeUnit.SECONDS)
                .subscribe(timeZoneInfo -> {
                    if(timeZoneInfo!=null) {
                        listener.TimeZoneSuccess(timeZoneInfo);
                    }
                    },throwable -> {
                    listener.TimeZoneFail(throwable);
        });
    }

    @Override
    public void saveDeviceInfo(RequestBody location) {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        System.out.println("dbg 调用上报定位信息接口");
        RetrofitUtil
                .getHttpService()
                .setLocation(token,location)
                .compose(new RetrofitUtil.CommonOptions<ResponseData>())
                .timeout(10,TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData>(context) {
                    @Override
                    protected void onError(ApiException apiException) {
                         listener.RequestFail(apiException.getCode(),apiException.getDisplayMessage());
                    }
                    @Override
                    protected void onBusinessNext(ResponseData data) {
                        // Success depends on the message being exactly success, case-sensitive.
                        // Any other message becomes RequestFail with the parsed error field as
                        // code.
                        if(data.getMessage().equals("success")){
                            listener.saveDeviceSuccess(true);
                        }else {
                            listener.RequestFail(Integer.parseInt(data.getError()),data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void requestUnit() {
        if(TextUtils.isEmpty(token)){
            System.out.println("token 空值");
            return;
        }
        Log.i("HomeModelImp", "dbg getUnit");
        RetrofitUtil
                .getHttpService()
                .getUnit(token)
                .compose(new RetrofitUtil.CommonOptions<ResponseData<Unit>>())
                .timeout(10,TimeUnit.SECONDS)
                .subscribe(new CodeHandledSubscriber<ResponseData<Unit>>(context) {
                    @Override
                    protected void onBusinessNext(ResponseData<Unit> data) {
                        Log.i("HomeModelImp", "dbg getUnit success");
                        Unit unit = data.getContent();
                        // A missing payload leaves all previously stored unit choices in place.
                        if(unit == null){
                            return;
                        }
                        // Each unit is checked for null separately, so a partial payload updates
                        // only the units it contains. Temperature code 0 stores true under
                        // TEMPERATURE_VALUE and any other code stores false.
                        if(unit.getTempUnit()!=null){
                            if(unit.getTempUnit()==0){
                                SharedPreUtils.putBoolean(context.getApplicationContext(), "TEMPERATURE_VALUE",true);
                            }else {
                                SharedPreUtils.putBoolean(context.getApplicationContext(), "TEMPERATURE_VALUE",false);
                            }
                        }
                        if(unit.getAtmoUnit()!=null){
                            // Pressure codes 0, 1 and 2 store the hPa, inHg and mmHg label strings
                            // under pressure unit; any other code leaves the stored label
                            // unchanged.
                            if (unit.getAtmoUnit()==0){
                                SharedPreUtils.putString(context.getApplicationContext(),"pressure unit" , context.getString(com.meldavia.weahter.R.string.hpa));//hpa
                            }else if (unit.getAtmoUnit()==1){
                                SharedPreUtils.putString(context.getApplicationContext(),"pressure unit" , context.getString(com.meldavia.weahter.R.string.inhg));//inhg
                            }else if (unit.getAtmoUnit()==2){
                                SharedPreUtils.putString(context.getApplicationContext(),"pressure unit" , context.getString(com.meldavia.weahter.R.string.mmhg));//mmhg
                            }
                        }
                        if(unit.getWindSpeedUnit()!=null){
                            // Wind code 0 stores true and 1 stores false under wind speed; other
                            // codes write nothing.
                            if(unit.getWindSpeedUnit()==0){
                                SharedPreUtils.putBoolean(context.getApplicationContext(), "wind speed",true);
                            }else if (unit.getWindSpeedUnit()==1) {
                                SharedPreUtils.putBoolean(context.getApplicationContext(), "wind speed",false);
                            }
                        }
                        if(unit.getRainfallUnit()!=null){
                            // Rainfall code 0 stores the inch-per-hour label and 1 stores the
                            // mm-per-hour label under rain volume.
                            if (unit.getRainfallUnit()==0){
                                SharedPreUtils.putString(context.getApplicationContext(),"rain volume" , context.getString(com.meldavia.weahter.R.string.inchh));//INCH
                            }else if (unit.getRainfallUnit()==1){
                                SharedPreUtils.putString(context.getApplicationContext(),"rain volume" , context.getString(com.meldavia.weahter.R.string.mmh));//MM/h
                            }
                        }
                    }

                    // Completion and errors are both ignored, so a failed unit fetch calls no
                    // listener method and keeps the earlier preferences.
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected void onError(ApiException ex) {

                    }
                });
    }
}
