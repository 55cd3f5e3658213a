/*
 * Keeps one process-wide holder of the device's most recent location from the Android
 * LocationManager. getLocation() picks the network provider when it is enabled, otherwise GPS,
 * then stores the last known fix and registers a listener that overwrites the stored fix on each
 * update. showLocation() reads whatever was stored, so getLocation() must run first, and an older
 * fix stays until a newer one replaces it. The static getAddress() turns a location into an
 * address line through Geocoder.
 */
package com.meldavia.weather.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.Locale;

public class LocationUtils {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile LocationUtils uniqueInstance;
    private Location location;
    private LocationManager locationManager;
    private String locationProvider;
    /**
     * Holding the application context keeps the singleton from holding an activity; the context
     * passed on the first call is the only one used.
     */
    private final Context mContext;
    private LocationListener locationListener;

    private LocationUtils(Context context){
        this.mContext = context.getApplicationContext();
    }

    //采用单例模式
    public static LocationUtils getInstance(Context context){
        if (uniqueInstance == null){
            synchronized (LocationUtils.class){
                if (uniqueInstance == null){
                    uniqueInstance = new LocationUtils(context);
                }
            }
        }
        return uniqueInstance;
    }

    /**
     * Each call re-picks the provider and re-registers the listener, so calling it again refreshes
     * both the stored fix and the subscription.
     */
    public void getLocation(){
           // 获取位置管理服务
             locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
           // 查找到服务信息
            List<String> providers = locationManager.getProviders(true);
            // getProviders(true) lists only enabled providers; with both network and GPS enabled,
            // network is chosen.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                // 如果是网络定位
                Log.d("TAG","Location --- 如果是网络定位");
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                // 如果是GPS定位
                Log.d("TAG","Location --- 如果是GPS定位");
                locationProvider = LocationManager.GPS_PROVIDER;
            } else {
                Log.d("TAG","Location --- 没有可用的位置提供器");
                // With no enabled provider, the stored fix and any existing listener are left as
                // they were.
                return;
            }

            // 没有定位权限时直接返回
            if (Build.VERSION.SDK_INT >= 23 &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                Log.d("TAG","Location ---checkSelfPermission return 1");
                return;
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)
            {
                Log.d("TAG","Location ---checkSelfPermission return 2");
                return;
            }
              //通过上面得到about地图源，可以获取用户地址信息
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // Only a non-null fix replaces the stored one, so a null result keeps the previous
            // value.
            if (location != null) {
                Log.d("TAG","Location ---location != null");
                setLocation(location);
            }
            else{
                Log.d("TAG","Location ---location == null");
            }
            // 持续监听位置变化
            if (locationListener != null) {
                // Removing the previous listener keeps a single registration however often this
                // method is called.
                locationManager.removeUpdates(locationListener);
            }
            locationListener = new LocationListener() {
                        @Override
                        public void onLocationChanged(Location location) {
                            if (location != null)
                            {
                                setLocation(location);
                                System.out.println("Location --- changed : Lat: " +
                                        location.getLatitude() + " Lng: " + location.getLongitude());
                            }
                        }
                    };
            // Zero time and zero distance ask for every update; without a looper argument the
            // callbacks use the calling thread's looper, so that thread needs one, such as the
            // main thread.
            locationManager.requestLocationUpdates(locationProvider, 0L, 0.0F, locationListener);

    }

    //保存获取到的location
    private void setLocation(Location location){
        this.location = location;
    }

    //显示地理位置经度和纬度信息
    public Location showLocation(){
        return location;
    }


    /**
     * 根据定位返回的定位数据 获取转化后的地址信息
     */
    public static String getAddress(Context context, Location loc) {
        // Asks for one address and keeps the last address line seen; returns null when loc is
        // null, nothing is found, or any exception occurs.
        String addressResult = null;
        try {
            if (loc != null) {
                Geocoder gc = new Geocoder(context, Locale.getDefault());
                List<Address> locationList = gc.getFromLocation(loc.getLatitude(),
                        loc.getLongitude(), 1);
                Log.v("TAG", "Location --- 获取地址信息：" + locationList.toString());
                for (int i = 0; i < locationList.size(); i++) {
                    Address address = locationList.get(i);
                    Log.d("TAG", String.valueOf(address.getSubAdminArea()));
                    Log.d("TAG", String.valueOf(address.getAdminArea()));
                    Log.d("TAG", String.valueOf(address.getLocality()));
                    Log.d("TAG", String.valueOf(address.getAddressLine(0)));
                    addressResult = address.getAddressLine(0);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return addressResult;
    }

}
