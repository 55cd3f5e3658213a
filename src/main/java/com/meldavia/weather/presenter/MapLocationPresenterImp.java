/*
 * Sets a weather device's location and time zone, and binds the device by MAC. saveLocationInfo
 * asks Baidu (for China or the Asia/Shanghai zone) or Google for the time zone of the chosen
 * point, and a Google failure retries with Baidu. TimeZoneSuccess and TimeZoneFail both end in
 * saveDeviceInfo. saveDeviceSuccess then either reloads the location or opens SelectW1W2Activity.
 * The isSava flag ties that save to the following RequestSuccess.
 */
package com.meldavia.weather.presenter;

import android.content.Context;
import android.content.Intent;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.bean.Device;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.TimeZoneInfo;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.event.MapLocationEvent;
import com.meldavia.weather.model.MapModelImp;
import com.meldavia.weather.ui.activity.SelectW1W2Activity;
import com.meldavia.weather.utils.GPSUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MapLocationPresenterImp extends BasePresenter<MapLocationEvent.MapLocationView>
        implements MapLocationEvent.MapLocationPresenter, MapLocationEvent.MapLocationListener {

    private MapLocationEvent.MapLocationView view;
    private MapLocationEvent.MapLocationModel model;
    private Context context;
    /**
     * Set when a device save succeeds and cleared only by RequestFail. While it is true, every
     * RequestSuccess also reports saveLocationSuccess.
     */
    private Boolean isSava = false;

    public MapLocationPresenterImp(Context context, MapLocationEvent.MapLocationView view) {
        this.context = context;
        this.view = view;
        this.model = new MapModelImp(this, context);
    }

    @Override
    public void bindDevice() {
        JSONObject object = new JSONObject();
        // The MAC is upper-cased before sending, so "a1b2" becomes "A1B2". A null MAC throws here,
        // before any request is made.
        String s = view.getDeviceMac().toUpperCase();
        try {
            object.put("mac", s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        model.requestBindDevice(body);
    }


    @Override
    public void saveLocationInfo() {
        Map<String, String> params = new HashMap<>();
        // For the Baidu query the point is treated as GCJ-02 and converted to BD-09. The Google
        // branch sends latitude and longitude unconverted.
        if (view.isChina() || TimeZone.getDefault().getID().equals("Asia/Shanghai")) {//中国或中国时区
            double[] doubles = GPSUtil.gcj02_To_Bd09(view.getAddress().getLatitude(), view.getAddress().getLongitude());
            params.put("location", doubles[0] + "," + doubles[1]);
            // The timestamp is in whole seconds, so 1700000123456 ms becomes "1700000123".
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("ak", context.getString(R.string.baidu_key));
            System.out.println("lyq getGeoTimeZone saveLocationInfo");
            model.getGeoTimeZone(params);
        } else {
            params.put("location", view.getAddress().getLatitude() + "," + view.getAddress().getLongitude());
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("key", context.getString(R.string.google_key));
            model.getTimeZone(params);
        }
    }

    @Override
    public void getYahooData(String address) {
        model.requestYahooData(address);
    }

    @Override
    public void responseBindDevice(Device device) {
        if (isViewAttached()) {
            System.out.println("lyq MapLocationPresenterImp responseBindDevice dismissLoadingViews");
            view.dismissLoadingViews();
            view.bindDeviceSuccess(device);
            view.showToastMessage(R.string.Bind_successful);
        }
    }


    @Override
    public void requestData() {
        // Sends a null body. The model loads the device location, which returns through
        // RequestSuccess as a DeviceLocation.
        model.RequestNetwork(null);
    }

    @Override
    public <T> void RequestSuccess(T result, T data, String msg) {
        // The cast runs before the attach check, so result must always be a DeviceLocation.
        DeviceLocation deviceLocation = (DeviceLocation) result;
        if (isViewAttached()) {
            view.dismissLoadingViews();
            view.refreshContentView(0, deviceLocation);
            if (isSava) {
                System.out.println("lyq saveLocationSuccess");
                view.saveLocationSuccess(deviceLocation);
            }
        }
    }


    @Override
    public void RequestFail(int errorCode, String errorMsg) {
        if (isViewAttached()) {
            System.out.println("lyq MapLocationPresenterImp RequestFail dismissLoadingViews");
            view.dismissLoadingViews();
            view.showErrorViews(errorCode, errorMsg);
            // isSava is cleared only when the view is attached, so a failure after detach leaves
            // the flag set.
            isSava = false;
        }
    }

    @Override
    public void saveDeviceSuccess(Boolean success) {
        if (isViewAttached()) {
            // For type 1 the loading view stays up through requestData and is dismissed in
            // RequestSuccess or RequestFail. Other types dismiss it here, before
            // SelectW1W2Activity is started from the view's context.
            isSava = true;
            if (view.getType() == 1) {//更新设备位置
                requestData();
            } else {//跳转选择W1/W2界面
                System.out.println("lyq MapLocationPresenterImp saveDeviceSuccess dismissLoadingViews");
                view.dismissLoadingViews();
                Intent intent = new Intent(view.getContext(), SelectW1W2Activity.class);
                view.getContext().startActivity(intent);
            }
        }
    }

    @Override
    public void TimeZoneSuccess(TimeZoneInfo timeZoneInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("lat", view.getAddress().getLatitude());
            object.put("lng", view.getAddress().getLongitude());
            object.put("timezone", timeZoneInfo.getTimeZoneId());
            // Raw plus DST offset divided by 3600 with integer division, so -18000 + 3600 gives -4
            // and -12600 truncates toward zero to -3.
            object.put("itimezone", Long.valueOf(timeZoneInfo.getRawOffset() + timeZoneInfo.getDstOffset()) / 3600);
            System.out.println("lyq MapLocationPresenter TimeZoneSuccess jsonObject:" + object.toString());
        } catch (JSONException e) {
            System.out.println("lyq MapLocationPresenter TimeZoneSuccess JSONException");
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        model.saveDeviceInfo(body);
    }

    @Override
    public void TimeZoneFail(String e) {
        System.out.println("lyq MapLocationPresenterImp TimeZoneFail 百度地图或google获取时区失败");
        //获取时区失败，只保存经纬度
        JSONObject object = new JSONObject();
        try {
            object.put("lat", view.getAddress().getLatitude());
            object.put("lng", view.getAddress().getLongitude());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestBody body = RequestBody.create(MEDIA_STREM, object.toString());
        System.out.println("lyq MapLocationPresenter TimeZoneFail");
        // Both time-zone outcomes end in saveDeviceInfo, so saveDeviceSuccess follows either way.
        model.saveDeviceInfo(body); //获取失败
    }

    //google获取时区失败后，改用百度获取时区
    @Override
    public void GoogleTimeZoneFail() {
        Map<String, String> params = new HashMap<>();
        // This fallback treats the point as WGS-84 and converts it with gps84_To_bd09 before
        // asking Baidu. The China branch of saveLocationInfo starts from GCJ-02 instead.
        double[] doubles = GPSUtil.gps84_To_bd09(view.getAddress().getLatitude(), view.getAddress().getLongitude());
        params.put("location", doubles[0] + "," + doubles[1]);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("ak", context.getString(R.string.baidu_key));
        System.out.println("lyq getGeoTimeZone GoogleTimeZoneFail");
        model.getGeoTimeZone(params);
    }

    @Override
    public void responseYahooDataSuccess(YahooWeather device_weather_yahoo) {
        // Both Yahoo callbacks reach the view without an isViewAttached check.
        view.refreshYahooDataSuccess(device_weather_yahoo);
    }

    @Override
    public void responseYahooDataFail() {
        view.refreshYahooDataFail();
    }

}
