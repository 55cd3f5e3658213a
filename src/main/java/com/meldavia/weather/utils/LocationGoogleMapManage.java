/*
 * Shows a map fragment inside the given view, finds the device's position and turns coordinates
 * into addresses for an OnMapMoveListener. The constructor inflates the map layout, requests the
 * map asynchronously and takes a first fix from LocationUtils. onMapReady then builds and connects
 * the Play services client, and onConnected picks a starting point and reverse-geocodes it. That
 * point is a bound position, the last fused location, or the system LocationManager's fix. While
 * the camera is dragged the listener gets move(), and once it is idle it gets step() with the new
 * centre, which getAddressDetail() later geocodes. The lat, lng and city fields are shared by
 * bind, onConnected, getPlaceInfo and the geocoding path.
 */
package com.meldavia.weather.utils;

import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.LatLngData;
import com.meldavia.weather.event.IMapManager;
import com.meldavia.weather.util.AndroidScheduler;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * One object serves as map-ready, camera, client-connection and fused-location callback at once,
 * which is why every registration below passes this.
 */
public class LocationGoogleMapManage implements OnMapReadyCallback, GoogleMap.OnCameraMoveListener,GoogleMap.OnCameraIdleListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, IMapManager {

	private MarkerOptions options;
	/**
	 * myAddress holds the geocoded start point that myLocation() returns to; moveAddress holds the
	 * last geocoded non-start point and is also the value the geocoding step emits.
	 */
	private Address myAddress, moveAddress;
	private GoogleMap mGoogleMap;
	private Marker marker;
	/**
	 * latLngData is the camera centre recorded by onCameraIdle, and latLngDataGps is the fix taken
	 * in the constructor; getAddressDetail() prefers the former and falls back to the latter.
	 */
	private LatLngData latLngData;
	private String city;
	private LocationUtils locationUtils;
	private LatLngData latLngDataGps;
	private Location mLocation;

	private FrameLayout mapParent;
	Boolean isShow = false;
	/**
	 * Coordinates set by bind, onConnected or getPlaceInfo; onConnected treats exactly 0,0 as no
	 * position yet.
	 */
	private double lat;
	private double lng;
	private Context context;
	private MapFactory.OnMapMoveListener listener;

	private GoogleApiClient googleApiClient;
	private LocationRequest mLocationRequest;

	public LocationGoogleMapManage(Context context, View view, FragmentManager manager, MapFactory.OnMapMoveListener listener) {
		System.out.println("Location --- LocationGoogleMapManage init start");
		this.context = context;
		this.listener = listener;
		mapParent = (FrameLayout) view.findViewById(R.id.parent_map);
		// The layout is inflated into parent_map first, because the google_map fragment looked up
		// next comes from that layout; a null lookup would throw on getMapAsync.
		LayoutInflater.from(context).inflate(R.layout.fragment_googlemap, mapParent);
		MapFragment mapFragment = (MapFragment)manager.findFragmentById(R.id.google_map);
		mapFragment.getMapAsync(this);
		// Runs before the map is ready, so latLngDataGps may already hold a fix when onConnected
		// and getAddressDetail need a fallback.
		getLocation();
		System.out.println("Location --- LocationGoogleMapManage init end");
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		System.out.println("Location --- LocationGoogleMapManage onMapReady ");
		mGoogleMap = googleMap;
		mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		mGoogleMap.setOnCameraMoveListener(this);
		mGoogleMap.setOnCameraIdleListener(this);
		// The client is created only here, so googleApiClient stays null until the map is ready;
		// bind and the lifecycle methods check for that before using it.
		googleApiClient = new GoogleApiClient.Builder(context)
				.addApi(LocationServices.API)
				.addApi(Places.GEO_DATA_API)
				.addApi(Places.PLACE_DETECTION_API)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.build();

		//创建位置请求对象
		mLocationRequest = LocationRequest.create()
				.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)//设置优先级
				.setInterval(1000)//时间间隔
				.setFastestInterval(10000);//时间间隔

		// The outcome arrives in onConnected or in onConnectionFailed, which takes no action.
		googleApiClient.connect();
	}

	private void getLocation() {
		// Shared singleton, so a fix stored by any earlier caller is visible here.
		locationUtils = LocationUtils.getInstance(context);
		locationUtils.getLocation();
		// Returns whatever the singleton last stored, which is null when no provider or permission
		// was available and no earlier fix exists.
		Location location = locationUtils.showLocation();
		if (location != null) {
			latLngDataGps = new LatLngData(location.getLatitude(), location.getLongitude());
			System.out.println("Location --- gps lat:" + latLngDataGps.getLatitude() + ",lng:" + latLngDataGps.getLongitude());
		}
	}

	@Override
	public String getCity() {
		return city;
	}

	@Override
	public Long getLocationTime() {
		return null;
	}

	@Override
	public void bind(String city, double latitude, double longitude) {
		// The position is stored even before the client exists; onConnected later keeps these
		// non-zero coordinates instead of replacing them with the fused fix.
		this.city = city;
		lat = latitude;
		lng = longitude;
		if (googleApiClient != null)
			show(lat, lng);
	}

	@Override
	public void bind() {

	}

	@Override
	public void onResume() {
		// Reconnecting lets onConnected run again, re-reading the last location and re-registering
		// fused updates.
		if (googleApiClient != null) {
			if (!googleApiClient.isConnected())
				googleApiClient.connect();
		}
	}

	@Override
	public void onPause() {
		// Disconnecting stops the fused updates registered in onConnected; onDestroy below does
		// the same.
		if (googleApiClient != null) {
			if (googleApiClient.isConnected()) {
				googleApiClient.disconnect();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (googleApiClient != null) {
			if (googleApiClient.isConnected()) {
				googleApiClient.disconnect();
			}
		}
	}

	@Override
	public void getAddressDetail() {
		// Chooses which point to geocode: the idle camera centre, else the constructor's fix, else
		// a fresh LocationUtils fix; every geocode here passes isMyLocation false and
		// isSaveLocation true, so the result reaches setMoveAddress, and setMoveAddressFail is
		// sent when no point can be found.
		if (latLngData == null){
			System.out.println("Location --- getAddressDetail latLngData == null");
			if (latLngDataGps == null) {
				System.out.println("Location --- getAddressDetail latLngDataGps == null");
				ToastUtil.show(context.getString(R.string.no_locate_your_location), context.getApplicationContext());
				if (locationUtils != null){
					System.out.println("Location --- getAddressDetail locationUtils != null");
					locationUtils.getLocation();
					Location location = locationUtils.showLocation();
					if (location == null) {
						System.out.println("Location --- getAddressDetail 没有获取到location");
						if (listener != null) {
							listener.setMoveAddressFail();
						}
						return;
					} else {
						System.out.println("Location --- getAddressDetail 获取到location");
						getAddressDetail(location.getLatitude(), location.getLongitude(), false, true);
						return;
					}
				}else {
					if (listener != null) {
						listener.setMoveAddressFail();
					}
					return;
				}
			}else {
				// Copied into latLngData so later calls reuse the fix without taking this branch
				// again.
				latLngData = latLngDataGps;
			}
		}else {
			// A stored centre of exactly 0,0 is treated like an unset one and replaced by the GPS
			// fix or a fresh reading.
			if (latLngData.getLatitude() == 0 && latLngData.getLongitude() == 0) {
				if (latLngDataGps != null) {
					latLngData = latLngDataGps;
				}else {
					if (locationUtils != null){
						locationUtils.getLocation();
						Location location = locationUtils.showLocation();
						if (location != null) {
							getAddressDetail(location.getLatitude(), location.getLongitude(), false, true);
							return;
						}else {
							if (listener != null) {
								listener.setMoveAddressFail();
							}
							return;
						}
					}
				}
			}
		}
		System.out.println("Location --- lat:" + latLngData.getLatitude() + ",latLngData.lng:" + latLngData.getLongitude());
		getAddressDetail(latLngData.getLatitude(), latLngData.getLongitude(), false, true);
	}


	/**
	 * Centres the camera only after the map has loaded, by queuing the animation in
	 * setOnMapLoadedCallback, which replaces any callback queued earlier; it zooms to level 16
	 * over 2000 ms and does nothing without Play services or before onMapReady.
	 */
	private void show(final double lat, final double lng) {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
			if (mGoogleMap != null) {
				System.out.println("Location --- setOnMapLoadedCallback before lat = " + lat + "  lng = " + lng);
					mGoogleMap.setOnMapLoadedCallback(() -> {

					System.out.println("Location --- setOnMapLoadedCallback after lat = " + lat + "  lng = " + lng);
						LatLng latLng = new LatLng(lat, lng);
						mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16), 2000, new GoogleMap.CancelableCallback() {

							@Override
							public void onFinish() {
								isShow = false;
							}

							@Override
							public void onCancel() {
							}
						});
				});
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Can be null when the fused provider has no fix yet.
		mLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
		System.out.println("Google Map OnConnected  获取lat ： " + lat + "  lng ： "  + lng );
		// The fused fix is used only when nothing was bound; for example, with a bound 31.2, 121.5
		// and a fused fix present, 31.2, 121.5 is kept.
		if (mLocation != null && lat == 0 && lng == 0){
			lat = mLocation.getLatitude();
			lng = mLocation.getLongitude();
			System.out.println("mLocation lat = " + mLocation.getLatitude() + "  lng = " + mLocation.getLongitude());
		}

		// Updates only refresh mLocation in onLocationChanged; they do not move the map.
		LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);

		listener.initGoogleApi(googleApiClient);

		// Any known start point is geocoded as the start point without saving; if that geocode
		// emits nothing or fails, the error path calls myLocation().
		if (mLocation != null || lat != 0 || lng != 0){
			getAddressDetail(lat, lng, true, false);
			return;
		}
		//获取当前定位
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		//获取GPS是否打开
		boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

		System.out.println("Location --- GPS isOpen：" + isOpen);

		// An empty Criteria lets getBestProvider return any enabled provider.
		Criteria criteria = new Criteria();
		if (!isOpen) {
			Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getString(R.string.Please_check_your_gps), Toast.LENGTH_SHORT).show();
		}else {
			String bestProvider = locationManager.getBestProvider(criteria, true);
			Location location = locationManager.getLastKnownLocation(bestProvider);
			if (location != null) {
				lat = location.getLatitude();
				lng = location.getLongitude();
				System.out.println("Location ---LocationManager 获取 lat = " + lat + "  lng = " + lng);
				getAddressDetail(lat, lng, true, false);
			}else {
				System.out.println("Location --- getLastKnownLocation is null");
				//没有获取到，已经谷歌获取到了
				if (latLngDataGps != null){
				}else {
					Toast.makeText(context.getApplicationContext(), context.getApplicationContext().getString(R.string.Please_check_your_gps), Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onCreate(Bundle bundle) {
	}

	/**
	 * Reverse-geocodes one point in English on the io scheduler and delivers the result on the
	 * main thread. isMyLocation chooses between filling myAddress and filling moveAddress plus
	 * city, and isSaveLocation decides whether the listener hears about the outcome. A missing
	 * locality falls back to the admin area, and the address's coordinates are overwritten with
	 * the queried ones.
	 */
	public void getAddressDetail(Double lat, Double lng, Boolean isMyLocation, Boolean isSaveLocation){
		Observable.just(new Geocoder(context, Locale.ENGLISH))
				.map(geoCoder -> {
					// Asks for at most one result; an IOException from the geocoder goes to the
					// error handler below.
					List<Address> place = geoCoder.getFromLocation(lat, lng, 1);
					if (place.size() > 0) {
						if (isMyLocation) {
							myAddress = place.get(0);
							if (TextUtils.isEmpty(myAddress.getLocality()))
								myAddress.setLocality(myAddress.getAdminArea());
							myAddress.setLatitude(lat);
							myAddress.setLongitude(lng);
						} else {
							moveAddress = place.get(0);
							if (TextUtils.isEmpty(moveAddress.getLocality()))
								moveAddress.setLocality(moveAddress.getAdminArea());
							city = moveAddress.getLocality();
							moveAddress.setLatitude(lat);
							moveAddress.setLongitude(lng);
						}
					} else if (!isMyLocation) {
						// An empty result for a moved point becomes an error so the listener gets
						// setMoveAddressFail; for the start point an empty result falls through.
						throw new IOException("No address for " + lat + "," + lng);
					}
					// Otherwise returns moveAddress, even on the isMyLocation path. RxJava 2 rejects
					// a null from map, so while moveAddress is still null the error handler runs.
					// With isMyLocation that calls myLocation(), which centres the map.
					return moveAddress;
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidScheduler.mainThread())
				.subscribe(address -> {
					// onConnected passes false, so its start-point lookups only fill myAddress and
					// never reach the listener.
					if (isSaveLocation){
						System.out.println("Location --- dev setMoveAddress getAddressDetail" + " address:" + address.toString());
						listener.setMoveAddress(address);
					}
		}, (e) -> {
					System.out.println("Location --- moveAddress为空" + "  是否显示我的位置 = " + isMyLocation);
					// For the start point, a failure still recentres on any earlier myAddress; for
					// a moved point only saving callers are told.
					if (isMyLocation) {
						myLocation();
					}else {
						if (isSaveLocation) {
							listener.setMoveAddressFail();
							System.out.println(e.getMessage());
						}
					}
				});
	}

	@Override
	public void myLocation() {
		// Does nothing until a start-point geocode has filled myAddress; then city is taken from
		// it and the camera recentres.
		if (myAddress != null) {
			System.out.println("我的地理位置： myAddress.getLatitude() = " + myAddress.getLatitude()
							+ "  myAddress.getLongitude() = " + myAddress.getLongitude()
							+ "  city = " + city);
			city = myAddress.getLocality();
			show(myAddress.getLatitude(), myAddress.getLongitude());
		}

	}

	@Override
	public void getPlaceInfo(Object item) {
		System.out.println("getPlaceInfo");
		// The item must be an AutocompletePrediction, or the cast throws.
		AutocompletePrediction prediction = (AutocompletePrediction)item;
		Places.GeoDataApi.getPlaceById(googleApiClient,
				prediction.getPlaceId()).setResultCallback(places -> {
			if (places.getStatus().isSuccess()) {
				if (places.getCount() > 0) {
					Place place = places.get(0);
					// The chosen place becomes the current lat, lng and city, with the place name
					// used as city rather than a geocoded locality.
					lat = place.getLatLng().latitude;
					lng = place.getLatLng().longitude;
					city = place.getName().toString();
					show(place.getLatLng().latitude, place.getLatLng().longitude);
				}

			}
			// The buffer is released on every path, including a failed status.
			places.release();
		});
	}

	@Override
	public void onLocationChanged(Location location) {
		System.out.println("onLocationChanged");
		// Only stored; the map and listener are not updated here.
		mLocation = location;
	}

	@Override
	public void onCameraMove() {
		// Clears the marker, if any, and tells the listener a drag is in progress.
		if (marker != null) marker.remove();
		listener.move();
	}

	@Override
	public void onCameraIdle() {

		// The settled camera target is stored in latLngData for a later getAddressDetail() call;
		// no geocoding happens here.
		Double lat = mGoogleMap.getCameraPosition().target.latitude;
		Double lng = mGoogleMap.getCameraPosition().target.longitude;
		System.out.println("Location --- googlemap onCameraIdle  lat=" + lat + "  lng=" + lng);

		latLngData = new LatLngData(lat,lng);
		listener.step(latLngData);
	}

	@Override
	public void bindLocationData(DeviceNearby deviceNearby) {

	}
}
