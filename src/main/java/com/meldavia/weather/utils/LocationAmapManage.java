/*
 * Runs an interactive map for picking a location. The constructor inflates the map layout,
 * installs the info-window adapter and itself as camera listener, and starts a location client
 * whose latest fix is kept for myLocation, bind and getLocationTime. getPlaceInfo, myLocation and
 * both bind methods write the shared lat, lng and city, then call show to animate the camera
 * there. Camera movement is reported to the move listener as it happens, and the resting centre is
 * stored so getAddressDetail can hand it on as an Address.
 */
package com.meldavia.weather.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.AMapInfoWindowAdapter;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.LatLngData;
import com.meldavia.weather.event.IMapManager;

import io.reactivex.disposables.Disposable;

import java.util.Locale;

public class LocationAmapManage implements IMapManager, AMapLocationListener, AMap.OnCameraChangeListener {
    private Context context;
    private FrameLayout mapParent;

    //地图移动监听
    private MapFactory.OnMapMoveListener listener;

    //地图相关
    private MapFragment mapFragment;
    private UiSettings mUiSettings;
    private AMapInfoWindowAdapter adapter;
    private AMap aMap;
    //实例化高德定位需要的属性
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationClient mLocationClient = null;
    //纬度，经度，城市
    private double lat, lng;
    private String city;
    /**
     * Holds the centre where the camera last came to rest. It stays null until the first camera
     * stop, which getAddressDetail treats as no location.
     */
    private LatLngData latLngData;
    private boolean showLocation;
    private AMapLocation aMapLocation;
    private MarkerOptions markerOption;
    private Marker marker;
    private Boolean isShow = false;
    private Address moveAddress,myAddress;
    private Disposable disposable;

    public LocationAmapManage(Context context, View rootView, FragmentManager fg, MapFactory.OnMapMoveListener moveListener, AMapLocation mapLocation) {
        this.context = context;
        listener = moveListener;
        // The fix passed in may be null, and onLocationChanged replaces it with each later
        // non-null fix.
        aMapLocation = mapLocation;
        showLocation = showLocation;
        mapParent = (FrameLayout) rootView.findViewById(R.id.parent_map);
        LayoutInflater.from(context).inflate(R.layout.fragment_gmap, mapParent);
        mapFragment = (MapFragment) fg.findFragmentById(R.id.amap_map);
        if (aMap == null) {
            aMap = mapFragment.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);//设置缩放按钮是否显示
        mUiSettings.setTiltGesturesEnabled(false);//禁用倾斜手势
        mUiSettings.setIndoorSwitchEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setCompassEnabled(false);//禁用指南针
        adapter = new AMapInfoWindowAdapter(context);//设置自定义infowindow样式
        // With this registration, every camera move, including the animations started by show,
        // reaches onCameraChange and onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
        aMap.setInfoWindowAdapter(adapter);
        //高德定位
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(context);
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
    public void bindLocationData(DeviceNearby deviceNearbys) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {


    }

    //选择具体的点确定
    @Override
    public void getPlaceInfo(Object place) {
        // The place must be a PoiItem, or this cast throws a ClassCastException.
        PoiItem info = (PoiItem) place;
        lat = info.getLatLonPoint().getLatitude();
        lng = info.getLatLonPoint().getLongitude();
        city = info.getCityName();
        show();
    }

    //我在的位置
    @Override
    public void myLocation() {
        // This does nothing until a fix is known, so the camera stays where it is.
        if (aMapLocation != null) {
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            city = aMapLocation.getCity();
            show();
        }
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public Long getLocationTime() {
        // Returns null when no fix is held, otherwise the fix's own timestamp.
        return aMapLocation != null ? aMapLocation.getTime() : null;
    }

    private void show() {
        if (aMap != null) {
            LatLng latLng = new LatLng(lat, lng);
            // Zooms to level 16 on the stored point; nothing happens while the map is null.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            isShow = false;
        }
    }

    @Override
    public void bind(String area, double lat, double lng) {
        this.city=area;
        this.lat=lat;
        this.lng=lng;
        isShow = true;
        show();
    }

    @Override
    public void bind() {
        // Without a fix, lat, lng and city keep their previous values. If nothing has been chosen
        // yet, those are 0.0, 0.0 and null, so show then animates to 0.0, 0.0.
        if (null != aMapLocation) {
            city=aMapLocation.getCity();
            lat=aMapLocation.getLatitude();
            lng=aMapLocation.getLongitude();
        }
        isShow = true;
        show();
    }

    @Override
    public void onResume() {
        mapFragment.onResume();
    }

    @Override
    public void onPause() {
        mapFragment.onPause();

    }

    @Override
    public void onDestroy() {
        mLocationClient.onDestroy();
    }

    /**
     * 获取地址详情信息
     */
    @Override
    public void getAddressDetail() {
        // No camera stop is recorded yet, so the user is told no location is available instead of
        // receiving an address.
        if (latLngData == null) {
            Toast.makeText(context, context.getResources().getString(R.string.no_location), Toast.LENGTH_SHORT).show();

        } else {
            System.out.println("latLngData.getLatitude() = " + latLngData.getLatitude() + "   latLngData.getLongitude() = " + latLngData.getLongitude());
            getAddressDetail(latLngData.getLatitude(), latLngData.getLongitude());
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) aMapLocation = amapLocation;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any marker held is removed as soon as the camera starts moving, and then the listener is
        // told a move is under way.
        if (marker != null) {
            marker.remove();
        }
        listener.move();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        System.out.println("--------------onCameraChangeFinish----------------");
        // The target is the map centre at rest. A new LatLngData is made on each stop, so
        // getAddressDetail uses the most recent one.
        Double lat = cameraPosition.target.latitude;
        Double lng = cameraPosition.target.longitude;
        System.out.println("lat = " + lat + "  lng = " + lng);
        latLngData = new LatLngData(lat, lng);
        listener.step(latLngData);
    }

    /**
     * Builds an Address in the default locale that carries only the coordinates, with no geocoding
     * lookup, and passes it to the listener.
     */
    private void getAddressDetail(Double mLat, Double mLng) {
            moveAddress = new Address(Locale.getDefault());
            moveAddress.setLatitude(mLat);
            moveAddress.setLongitude(mLng);
            System.out.println("abc setMoveAddress getAddressDetail");
            listener.setMoveAddress(moveAddress);

    }
}
