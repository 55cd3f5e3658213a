/*
 * Runs a display-only map that shows the device's own reading and nearby devices' readings as
 * markers. The constructor inflates the map layout, turns off gestures and controls, installs the
 * shared info-window adapter and starts a location client that reports to onLocationChanged. Each
 * fix is stored and, because isLocation starts true, passed on to getAddressDetail.
 * bindLocationData redraws all markers, and the lifecycle methods forward to the map fragment and
 * the location client.
 */
package com.meldavia.weather.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.AMapInfoWindowAdapter;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.Nearbys;
import com.meldavia.weather.bean.SelfDeivceLocation;
import com.meldavia.weather.event.IMapManager;

import java.util.Locale;

public class HomeAmapManage implements IMapManager, AMapLocationListener {
    private AMapLocation mAMapLocation;//定位地点
    private MarkerOptions markerOption;
    private Context context;
    private Marker marker;
    /**
     * true 时定位变化后获取地址详情
     */
    private Boolean isLocation = true;
    private MapHomeFactory.OnMapAddressListener onMapAddressListener;


    //地图相关
    private MapFragment mapFragment;
    private FrameLayout mapParent;
    private UiSettings mUiSettings;
    private AMapInfoWindowAdapter adapter;
    private AMap aMap;

    //实例化高德定位需要的属性
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener;

    public HomeAmapManage(Context context, View rootView, FragmentManager fg, MapHomeFactory.OnMapAddressListener mapHomeListener) {
        this.context = context;
        onMapAddressListener = mapHomeListener;
        mapParent = (FrameLayout) rootView.findViewById(R.id.map_container);
        // The layout is inflated into the container before the lookup below, because the map
        // fragment with that id comes from this layout.
        LayoutInflater.from(context).inflate(R.layout.fragment_gmap, mapParent);
        mapFragment = (MapFragment) fg.findFragmentById(R.id.amap_map);
        if (aMap == null) {
            aMap = mapFragment.getMap();
        }
        mUiSettings = aMap.getUiSettings();

        // With every gesture off, the map moves only by code, such as the camera animations in
        // showMarker.
        mUiSettings.setAllGesturesEnabled(false);//禁用
        mUiSettings.setCompassEnabled(false);//禁用指南针
        mUiSettings.setIndoorSwitchEnabled(false);//设置false，则不显示楼层切换器
        mUiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否显示
        mUiSettings.setTiltGesturesEnabled(false);//禁用倾斜手势
        adapter = new AMapInfoWindowAdapter(context);//设置自定义infowindow样式
        aMap.setInfoWindowAdapter(adapter);
        // Returning true consumes the tap, so the SDK skips its default marker-click behaviour and
        // info windows open only through showMarker.
        AMap.OnMarkerClickListener listener = new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //返回true，消费点击事件
                return true;
            }
        };
        aMap.setOnMarkerClickListener(listener);//设置点击marker时的响应事件
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(context);
        // The client is set for high-accuracy fixes every 1000 ms with address data and a 20000 ms
        // network timeout. Updates start at once and arrive in onLocationChanged.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔，单位毫秒
        mLocationOption.setInterval(1000);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(20000);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
    }


    @Override
    public void bind() {

    }

    @Override
    public void bind(String area, double lat, double lng) {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public Long getLocationTime() {
        return null;
    }

    @Override
    public void onResume() {
        mapFragment.onResume();
        // Updates restart on resume, and onPause leaves the client running.
        if (null != mLocationClient) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        mapFragment.onPause();

    }

    @Override
    public void onDestroy() {
        mapFragment.onDestroy();
        if (null != mLocationClient) {
            // Updates are stopped first, then the client is released.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
    }


    @Override
    public void getPlaceInfo(Object place) {

    }

    @Override
    public void myLocation() {

    }

    @Override
    public void getAddressDetail() {
        if (null != mAMapLocation) {
            // An error code of 0 marks a successful fix, and any other code is logged with its
            // message.
            if (mAMapLocation.getErrorCode() == 0) {
                new Geocoder(context, Locale.getDefault());
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + mAMapLocation.getErrorCode() + ", errInfo:"
                        + mAMapLocation.getErrorInfo());
            }
        }

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        mAMapLocation = amapLocation;
        // isLocation is never changed in this class, so every fix goes to getAddressDetail.
        if (isLocation) {
            getAddressDetail();
        }
    }

    @Override
    public void bindLocationData(DeviceNearby deviceNearbys) {
        // All markers drawn by earlier calls are removed here.
        aMap.clear();
        // The device's own marker uses the locating icon and passes show as true, so no info
        // window is opened for it.
        if (deviceNearbys.getSelf() != null) {
            SelfDeivceLocation self = deviceNearbys.getSelf();
            showMarker(new LatLng(self.getLat(), self.getLng()), String.valueOf(self.getTempValue(context)), String.valueOf(self.getHumi()), true,R.mipmap.dingwei_icon);
        }
        // Each nearby entry gets an orange marker with its info window opened. Since showMarker
        // animates the camera for every marker, the last call issued targets the last nearby
        // entry, or the device itself when the list is empty.
        for (int i = 0; i < deviceNearbys.getNearbys().size(); i++) {
            Nearbys nearbys = deviceNearbys.getNearbys().get(i);
            showMarker(new LatLng(nearbys.getLat(), nearbys.getLng()), String.valueOf(nearbys.getTemp()), String.valueOf(nearbys.getHumi()), false,R.mipmap.location_orange);
        }
    }

    /**
     * Centres the camera on the point at zoom 13, then adds a marker only when both texts are
     * non-empty. Temperature becomes the title and humidity the snippet, which
     * AMapInfoWindowAdapter reads back. A null point falls back to the last fix, which requires
     * onLocationChanged to have run.
     */
    private void showMarker(LatLng latLng, String temp, String humi, boolean show,int icon) {
        if (latLng == null){
            latLng = new LatLng(mAMapLocation.getLatitude(),mAMapLocation.getLongitude());
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(humi)) {
            markerOption = new MarkerOptions().position(latLng).title(temp).snippet(humi).anchor(0.5f,0.5f)
                    .icon(BitmapDescriptorFactory
                            .fromResource(icon));
            marker = aMap.addMarker(markerOption);
            if (!show){
                marker.showInfoWindow();// 设置默认显示一个infowinfow
            }
        }
    }

}
