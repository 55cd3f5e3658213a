/*
 * Requests location permissions for the home map and builds a HomeGoogleMapManage on demand,
 * reporting it through OnMapAddressListener. The permission result only shows a toast on refusal
 * and never creates a manager, so the caller must invoke onLocationChanged() or getMapManager()
 * itself. onResume() forwards to the manager once one exists.
 */
package com.meldavia.weather.utils;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.meldavia.weahter.R;
import com.meldavia.weather.event.IMapManager;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class MapHomeFactory {
	private Context context;
	private boolean isInChina = false;
	private View mapRootView;
	private FragmentManager manager;
	private IMapManager mapManager;
	private OnMapAddressListener onMapAddressListener;

	public MapHomeFactory(Context context, View mapRootView, FragmentManager manager, OnMapAddressListener onMapAddressListener) {
		this.context = context;
		this.mapRootView = mapRootView;
		this.manager = manager;
		this.onMapAddressListener = onMapAddressListener;

		// The context must be an Activity, or this cast throws.
		RxPermissions rxPermissions = new RxPermissions((Activity) context);
		rxPermissions
				.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
				.subscribe(
						granted -> {
							if (!granted) {
								ToastUtil.show(context.getString(R.string.Please_check_your_permissions), context);
							}
						});
	}

	public IMapManager getMapManager() {
		//如果在国外 使用谷歌
		if (!isInChina) {
			// Each call builds a fresh manager and replaces the stored one.
			mapManager = new HomeGoogleMapManage(context, mapRootView, manager, onMapAddressListener);
		}
		return mapManager;
	}

	public void onLocationChanged() {
		isInChina = false;
		onMapAddressListener.mapManager(getMapManager());
	}

	public interface OnMapAddressListener{
		void address(String address);
		void mapManager(IMapManager iMapManager);
	}

	public void onResume() {
		// Nothing happens before a manager has been created.
		if (mapManager != null) mapManager.onResume();
	}
}
