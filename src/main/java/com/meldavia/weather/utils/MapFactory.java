/*
 * Requests location permissions when built and, once the request completes, creates a map manager
 * and hands it to the OnMapMoveListener. A grant or an error in the permission stream leads to
 * onLocationChanged(), while a refusal only shows a toast and creates no manager.
 * OnMapMoveListener is the callback set the manager uses to report movement, geocoded addresses,
 * failures and the connected client.
 */
package com.meldavia.weather.utils;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.view.View;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.LatLngData;
import com.meldavia.weather.event.IMapManager;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MapFactory {
	private Context context;
	private boolean isInChina = false;
	private View mapRootView;
	private FragmentManager manager;
	private IMapManager mapManager;
	private OnMapMoveListener onMapMoveListener;

	public MapFactory(Context context, View mapRootView, FragmentManager manager, OnMapMoveListener onMapMoveListener) {
		this.context = context;
		this.mapRootView = mapRootView;
		this.manager = manager;
		this.onMapMoveListener = onMapMoveListener;

		// The context must be an Activity, or this cast throws.
		RxPermissions rxPermissions = new RxPermissions((Activity) context);
		rxPermissions
				.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
				.subscribe(
						granted -> {
							// RxPermissions emits true only when all three permissions are
							// granted.
							if (!granted) {
								ToastUtil.show(context.getString(R.string.Please_check_your_permissions), context);
							}
							else {
								System.out.println("Location --- MapFactory permission");
								onLocationChanged();
							}
						}, e -> {
							onLocationChanged();
							System.out.println("dev MapFactory initAmap e:" + e.getMessage());
						});
	}

	public IMapManager getMapManager() {
		System.out.println("Location --- getMapManager isInChina:" + isInChina);
		//如果在国外 使用谷歌
		if (!isInChina) {
			// Each call builds a fresh manager, which inflates the map layout again.
			mapManager = new LocationGoogleMapManage(context, mapRootView, manager, onMapMoveListener);
		}
		return mapManager;
	}

	public void onLocationChanged() {
		// The flag is reset so getMapManager takes the map path, then the manager and flag go to
		// the listener together.
		isInChina = false;
		IMapManager manager = getMapManager();
		onMapMoveListener.mapManager(manager, isInChina);
	}

	public interface OnMapMoveListener{
		void move();
		void step(LatLngData latLngData);
		void setMoveAddress(Address address);
		void setMoveAddressFail();
		void initGoogleApi(GoogleApiClient googleApiClient);
		void mapManager(IMapManager iMapManager, boolean isInChina);
	}
}
