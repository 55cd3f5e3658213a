/*
 * Drives a display-only Google map on the home screen and looks up the device's address once. The
 * constructor connects a GoogleApiClient for fused location and requests the map asynchronously.
 * onConnected starts location updates, and the first fix in onLocationChanged runs
 * getAddressDetail, which reverse-geocodes on a worker thread and hands "country,locality" to the
 * OnMapAddressListener. bindLocationData draws markers for the device and each nearby entry
 * through showMarker, which draws nothing until onMapReady has stored the map. onResume, onPause
 * and onDestroy connect and disconnect the client with the host's lifecycle.
 */
package com.meldavia.weather.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.MapInfoWindowAdapter;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.Nearbys;
import com.meldavia.weather.bean.SelfDeivceLocation;
import com.meldavia.weather.event.IMapManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class HomeGoogleMapManage implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener , IMapManager, GoogleMap.OnMarkerClickListener {

    private Context context;
    private GoogleMap mGoogleMap;
    private UiSettings uiSettings;
    private Location mLocation;
    /**
     * Receives the geocoded address string, always on the main thread.
     */
    private MapHomeFactory.OnMapAddressListener onMapAddressListener;
    private LocationRequest mLocationRequest;
    /**
     * True until a geocode attempt starts; while true, every location fix triggers
     * getAddressDetail, and a geocoding IOException sets it back.
     */
    private Boolean isLocation = true;
    private GoogleApiClient googleApiClient;
    private FrameLayout mapParent;
    private MapInfoWindowAdapter mapInfoWindowAdapter;
    /**
     * Holds only the most recently added marker.
     */
    private Marker makrer;
    private MarkerOptions options;

    public HomeGoogleMapManage(Context context, View rootView, FragmentManager fragmentManager, MapHomeFactory.OnMapAddressListener onMapAddressListener) {
        if (googleApiClient == null || !googleApiClient.isConnected()){
            // Adds the location API and both Places APIs; connect() returns at once, and
            // onConnected runs when the connection succeeds. Updates are requested at high
            // accuracy every 1000 ms.
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addApi(Places.GEO_DATA_API)
                    .addApi(Places.PLACE_DETECTION_API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // Create the LocationRequest object
            mLocationRequest = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(1000)
                    .setFastestInterval(1000);
            googleApiClient.connect();
        }else{
            return;
        }
        this.context = context;
        this.onMapAddressListener = onMapAddressListener;
        mapParent = (FrameLayout) rootView.findViewById(R.id.map_container);

        // The layout holding the map fragment must be inflated into map_container before
        // findFragmentById can find R.id.google_map; getMapAsync then calls onMapReady once the
        // map loads.
        LayoutInflater.from(context).inflate(R.layout.fragment_googlemap, mapParent);
        MapFragment mapFragment = (MapFragment) fragmentManager.findFragmentById(R.id.google_map);
        mapFragment.getMapAsync(this);

        mapInfoWindowAdapter = new MapInfoWindowAdapter(this.context);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        System.out.println("Location --- HomeGoogleMapManage onMapReady ");
        mGoogleMap = googleMap;
        mGoogleMap.setInfoWindowAdapter(mapInfoWindowAdapter);
        // Returning true consumes each marker click, so the map neither recentres on the marker
        // nor toggles its info window on tap.
        mGoogleMap.setOnMarkerClickListener(marker -> true);

        // 不允许拖拽，控件不显示，点击无反应，手势响应等..
        uiSettings = mGoogleMap.getUiSettings();
        uiSettings.setCompassEnabled(false);        //指南针
        uiSettings.setAllGesturesEnabled(false);    //手势
        uiSettings.setIndoorLevelPickerEnabled(false);  //楼层控件
        uiSettings.setMapToolbarEnabled(false);     //地图工具栏
        uiSettings.setTiltGesturesEnabled(false);   //倾斜手势
    }

    @Override
    public void bind() {

    }

    @Override
    public void bind(String tag, double latitude, double longitude) {

    }

    @Override
    public void bindLocationData(DeviceNearby data) {
        // 重绘..
        if (makrer != null) {
            // Removes the marker that makrer holds from the previous draw.
            makrer.remove();
        }
        // The device's own marker uses the location icon and opens no info window; its temperature
        // comes from getTempValue, which takes the context.
        if (data.getSelf() != null) {
            SelfDeivceLocation selfDeivceLocation = data.getSelf();
            showMarker(new LatLng(selfDeivceLocation.getLat(), selfDeivceLocation.getLng()),
                    String.valueOf(selfDeivceLocation.getTempValue(context)),
                    String.valueOf(selfDeivceLocation.getHumi()),
                    true,
                    R.mipmap.dingwei_icon);
        }
        // Each nearby entry gets an orange marker with its info window opened. Every showMarker
        // call starts a new camera animation, which cancels the one before. Because onCancel also
        // adds the marker, every marker still appears, and the camera ends on the last entry.
        for (int i = 0; i < data.getNearbys().size(); i++) {
            Nearbys nearbys = (Nearbys) data.getNearbys().get(i);
            showMarker(new LatLng(nearbys.getLat(), nearbys.getLng()),
                    String.valueOf(nearbys.getTemp()),
                    String.valueOf(nearbys.getHumi()),
                    false,
                    R.mipmap.location_orange);
        }
    }

    /**
     * A null latLng falls back to the last device location, which needs mLocation set. The camera
     * moves to zoom 13 over 2000 ms, and the marker is added in onFinish, or in onCancel when a
     * later animation replaces this one.
     */
    public void showMarker(LatLng latLng, String temp, String humi, Boolean isMy,int imageId) {
        LatLng placeLatLng;
        if (latLng == null) {
            placeLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        } else {
            placeLatLng = latLng;
        }

        // Before onMapReady there is no map, so the call is dropped and nothing is drawn.
        if (mGoogleMap == null) {
            return;
        }

        mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(placeLatLng, 13), 2000, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // Empty temperature or humidity text means no marker is added, though the camera
                // has still moved.
                if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(humi)) {

                    // The title and snippet carry temperature and humidity for the info window
                    // adapter set in onMapReady; the 0.5 anchor centres the icon on the position.
                    options = new MarkerOptions()
                            .position(placeLatLng)
                            .title(temp)
                            .snippet(humi)
                            .flat(true)
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.fromResource(imageId));
                    makrer = mGoogleMap.addMarker(options);
                    // Only nearby entries open an info window, and the map shows one at a time, so
                    // the last nearby marker's window is the one left open.
                    if (!isMy) {
                        makrer.showInfoWindow();
                    }
                }
            }

            @Override
            public void onCancel() {
                onFinish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    //当Google Api连接成功后被调用
    @Override
    public void onConnected(Bundle bundle) {
        // mLocation may be null here when no fix is cached; later fixes arrive in
        // onLocationChanged.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        // 开始监听位置变化，回调到 onLocationChanged
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                mLocationRequest,
                this);


    }


    /**
     * 获取当前的经纬度地址
     */
    @Override
    public void getAddressDetail() {
        // Geocoding happens once: isLocation goes false and updates stop, so later fixes only
        // refresh mLocation. Reconnects restart updates but not geocoding, unless a network
        // error re-enabled it.
        if (mLocation != null) {
            // 开始地图上获取地址..
            isLocation = false;
            // 停止定位
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);

            // getFromLocation blocks on the network, so it runs on a worker thread and the result
            // is handed back on the main thread.
            final Location location = mLocation;
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // Asks for at most one result; an empty list posts nothing and leaves
                    // isLocation false, so no further geocoding is attempted.
                    List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list.size() > 0) {
                        // Joined as the country name, a comma, then the locality.
                        String address = list.get(0).getCountryName() + "," + list.get(0).getLocality();
                        mainHandler.post(() -> onMapAddressListener.address(address));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    mainHandler.post(() -> {
                        // Re-enabling isLocation and resubscribing lets the next fix retry
                        // geocoding; the connection check avoids requesting updates on a
                        // disconnected client.
                        isLocation = true;
                        if (googleApiClient.isConnected()) {
                            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                                    mLocationRequest, HomeGoogleMapManage.this);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void getPlaceInfo(Object charSequence) {

    }

    @Override
    public void myLocation() {

    }

    @Override
    public String getCity() {
        // Always returns null, as getLocationTime does.
        return null;
    }

    @Override
    public Long getLocationTime() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix refreshes mLocation for showMarker's null fallback; geocoding runs only while
        // isLocation is true.
        mLocation = location;
        if (isLocation){
            getAddressDetail();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onResume() {

        // Reconnecting leads to onConnected, which requests location updates again.
        if (googleApiClient != null && !googleApiClient.isConnected())
            googleApiClient.connect();
    }

    @Override
    public void onPause() {
        // Disconnects only when connected; onResume reconnects, and onConnected then registers for
        // updates again.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onDestroy() {
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

}
