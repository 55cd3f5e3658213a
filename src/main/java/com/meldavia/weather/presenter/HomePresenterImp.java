/*
 * Main-screen presenter that forwards data requests (weather, bound device, device location, Yahoo
 * forecast, alarms, binding, units) to HomeModelImp and relays the model's callbacks to the view,
 * mostly behind isViewAttached checks. startMqtt also connects to an MQTT broker, subscribes to
 * the device's topic and listens on RxBus for alarm events. A false connect or subscribe result
 * schedules another startMqtt three seconds later through againConnect. The alarm listener is kept
 * in alarmDisposable, so it is registered once and released in detachView.
 */
package com.meldavia.weather.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.AlarmEventType;
import com.meldavia.weather.bean.BindedDevice;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.event.HomeEvent;
import com.meldavia.weather.model.HomeModelImp;
import com.meldavia.weather.mqtt.MqttManager;
import com.meldavia.weather.net.ApiException;
import com.meldavia.weather.net.CodeHandledSubscriber;
import com.meldavia.weather.net.Constant;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.MyInternalStorage;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.eclipse.paho.client.mqttv3.MqttException;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenterImp extends BasePresenter<HomeEvent.HomeView>
        implements HomeEvent.HomePresenter, HomeEvent.HomeNetListener {

    /**
     * Topic prefix; the value of view.getMac() is appended to it to form the subscribed topic.
     */
    public String MQTT_SUBSCRIBE = "app/weather/";
    /**
     * Only AlarmEventType events whose type string equals this value reach view.alarmTos. All
     * other events are only logged.
     */
    public String MQTT_EVENT = "alarm";

    private HomeEvent.HomeView view;
    private HomeEvent.HomeModel model;
    /**
     * Holds the RxBus alarm subscription between startMqtt calls, so repeated calls do not stack
     * listeners.
     */
    private Disposable alarmDisposable;

    public HomePresenterImp(HomeEvent.HomeView view) {
        this.view = view;
        this.model = new HomeModelImp(this, view.getContext());
    }

    @Override
    public void detachView() {
        // The alarm handler calls the view without an attach check, so disposing it here stops
        // further alarms reaching a detached view.
        super.detachView();
        if (alarmDisposable != null) {
            alarmDisposable.dispose();
        }
    }


    @Override
    public void requestData() {
        //获取设备天气信息
        model.requestHomeData();
    }

    @Override
    public void getBindedDevice() {
        //查看是否已经绑定设备
        model.requestBindedDevice();
    }

    @Override
    public void getDeviceInfo() {
        //获取设备信息,经纬度，地址信息
        model.requestDeviceInfo();
    }

    @Override
    public void getYahooData() {
        //获取雅虎天气的数据
        model.requestYahooData(view.getAddress());
    }

    @Override
    public void startMqtt() {
        //mqtt 建立连接　订阅
        try {
            // The broker URL is chosen again on every call. A stored factory_url of 1 selects the
            // test broker; any other value, or a missing key (default -1), selects the normal one.
            // The choice is written to the shared BaseApplication field, which the connect lambda
            // reads.
            if (SharedPreUtils.getInt(view.getContext(), "factory_url", -1) == 1) {
                BaseApplication.mqttUrl = Constant.MQTT_URL_TEST;
            } else {
                BaseApplication.mqttUrl = Constant.MQTT_URL;
            }
            System.out.println("startMqtt");
            System.out.println("MqttManager.getInstance().isConnect() = " + MqttManager.getInstance().isConnect());
            // When MqttManager already reports a connection, the connect chain is skipped and only
            // the alarm listener below is set up.
            if (!MqttManager.getInstance().isConnect()) {
                // Connecting runs on an io thread with a fresh random client id for each attempt.
                // Subscribing runs on a new thread, and the outcome is delivered on the main
                // thread because it touches the view.
                Observable.just(BaseApplication.mqttUrl)
                        .map(s ->
                                MqttManager.getInstance().creatConnect(BaseApplication.mqttUrl
                                        , Constant.MQTT_USER_NAME, Constant.MQTT_PWD, UUID.randomUUID().toString())
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.newThread())
                        .map(b -> {
                            // A failed connect short-circuits to false, which the observer treats
                            // the same as a failed subscribe.
                            if (b) {
                                return MqttManager.getInstance().subscribe(MQTT_SUBSCRIBE + view.getMac(), Constant.QOS);
                            }
                            return false;
                        })
                        .observeOn(AndroidScheduler.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // A false result schedules a retry. An exception thrown in the
                                // chain goes to onError instead, where it is shown with code -1
                                // and no retry.
                                if (aBoolean) {
                                    view.openMqttSuccess();
                                } else {
                                    againConnect();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showErrorViews(-1, e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }

                        });
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }

        //监听mqtt报警事件
        if (alarmDisposable == null || alarmDisposable.isDisposed()) {
            // Registered only when absent or disposed, so calling startMqtt again, including from
            // againConnect, keeps a single listener.
            alarmDisposable = RxBus.getInstance().toObserverable(AlarmEventType.class)
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(type -> {
                        System.out.println("lyq event: " + type.getEventType());
                        if (MQTT_EVENT.equals(type.getEventType())) {
                            view.alarmTos(type);
                        }
                    });
        }

    }


    /**
     * 重连
     */
    private void againConnect() {
        //当订阅失败时  （3s 之后重新连接）
        Observable.timer(3, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new CodeHandledSubscriber<Long>(view.getContext()) {
                    // Runs once, three seconds after a false result, and re-enters startMqtt. That
                    // call re-reads the broker URL and connects only if MqttManager reports no
                    // connection.
                    @Override
                    protected void onBusinessNext(Long data) {
                        startMqtt();
                    }

                    @Override
                    protected void onError(ApiException apiException) {

                    }
                });
    }

    @Override
    public void getAlarm() {
        model.requesAlarm();
    }

    @Override
    public void bindDevice() {
        String mac = view.getMac();
        model.requestBind(mac);
    }

    @Override
    public void getUnit() {
        //获取单位信息
        model.requestUnit();
    }


    @Override
    public void responseYahooData(YahooWeather device_yahoo) {
        if (isViewAttached()) {
            Log.i("HomePresenterImp", "lyq 下拉刷新 成功获取到雅虎天气");
            view.dismissLoadingViews();
            view.setYahooData(device_yahoo);
        }
    }

    @Override
    public void responseDeviceInfo(DeviceLocation deviceInfo) {
        if (isViewAttached()) {
            view.setDeviceInfo(deviceInfo);
        }
    }

    @Override
    public void responseNearyInfo(DeviceNearby deviceNearby) {
        if (isViewAttached()) {
            view.setNearInfo(deviceNearby);
        }
    }

    /**
     * Besides showing the error, the code is also passed to getDeviceFail.
     */
    @Override
    public void requestDeviceFail(int code, String msg) {
        if (isViewAttached()) {
            view.showErrorViews(code, msg);
            view.getDeviceFail(code);
        }
    }

    @Override
    public void responseAlarmSuccess(List<DeviceAlarm> data) {
        if (isViewAttached()) {
            view.setAlarmSuccess(data);
        }
    }

    @Override
    public void responseAlarmFail() {
        if (isViewAttached()) {
            view.setAlarmFail();
        }
    }

    @Override
    public void requestBindDevice() {
        if (isViewAttached()) {
            view.showLoadingViews();
        }
    }

    /**
     * A successful bind immediately requests the device location, so responseDeviceInfo follows a
     * bind.
     */
    @Override
    public void responseBindDevice() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            System.out.println("lyq climate responseBindDevice to getDeviceInfo");
            getDeviceInfo();
        }
    }

    @Override
    public void unDevice() {
        if (isViewAttached()) {
            view.undBindDevice();
        }
    }

    @Override
    public void responseBindedDevice(BindedDevice device) {
        if (isViewAttached()) {
            view.showAirVolume(device);
        }
    }

    @Override
    public void responseBindedDeviceFail() {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.refreshDeviceFail();
        }
    }


    /**
     * result must be a DeviceWeather. The cast runs before the attach check, so a wrong type
     * throws even when the view is detached.
     */
    @Override
    public <T> void RequestSuccess(T result, T data, String msg) {
        DeviceWeather device_weather = (DeviceWeather) result;
        if (isViewAttached()) {
            Log.i("HomePresenterImp", "lyq 下拉刷新 成功获取到天气2");
            view.dismissLoadingViews();
            view.refreshContentView(0, device_weather);
        }
    }

    @Override
    public void RequestFail(int errorCode, String errorMsg) {
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.showErrorViews(errorCode, errorMsg);
        }
    }

    /**
     * Reads the cached YahooData.txt on an io thread and parses it on the main thread; an empty
     * string gives refreshYahooData(null). Any error, including a Gson parse failure inside the
     * consumer, ends in the empty error handler, and then the view is not refreshed. This path
     * does not check isViewAttached.
     */
    public void getYahooDataFormFile(Context context) {
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String yahooData = new MyInternalStorage(context).get("YahooData.txt");
            emitter.onNext(yahooData);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(Json -> {
                    YahooWeather data = null;
                    if (!TextUtils.isEmpty(Json)) {
                        data = new Gson().fromJson(Json, YahooWeather.class);
                    }
                    view.refreshYahooData(data);
                }, throwable -> { });
    }

    @Override
    public void TimeZoneSuccess(TimeZoneInfo timeZoneInfo) {
        System.out.println("lyq HomePresenterImp TimeZoneSuccess");
        JSONObject object = new JSONObject();
        try {
            object.put("timezone", timeZoneInfo.getTimeZoneId());
            // itimezone is the sum of the raw and DST offsets divided by 3600 with long integer
            // division. So 28800 + 0 gives 8, while 19800 + 0 truncates to 5.
            object.put("itimezone", Long.valueOf(timeZoneInfo.getRawOffset() + timeZoneInfo.getDstOffset()) / 3600);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        model.saveDeviceInfo(body);
    }

    @Override
    public void TimeZoneFail(Throwable e) {

    }

    @Override
    public void saveDeviceSuccess(boolean result) {
        if (result) {
            System.out.println("设置设备位置成功");
        }
    }

    @Override
    public void getDeviceNeary(){

    }

    @Override
    public void getUpdateTime() {

    }
}
