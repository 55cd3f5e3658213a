/*
 * Supplies a custom info window for Google Maps markers. It writes the marker title into the
 * temperature field and its snippet into the humidity field, and adds a unit label chosen from a
 * stored preference. One inflated view is kept and refilled for every marker.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    private View mWindow;
    private Context context;

    public MapInfoWindowAdapter(Context context) {
        this.context = context;
        mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The map ignores this null because getInfoWindow always returns a view, and that view
        // replaces the whole default window.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        //自定义样式
        if (mWindow == null) {
            mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
        }
        TextView temperatureTv = mWindow.findViewById(R.id.temperature_tv);
        TextView temperatureUnit = mWindow.findViewById(R.id.temperature_unit);
        // The TEMPERATURE_VALUE preference defaults to true, so the centigrade label is shown when
        // it was never set.
        if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE",true)) {
            temperatureUnit.setText(context.getString(R.string.centigrade));
        } else {
            temperatureUnit.setText(context.getString(R.string.Fahrenheit));
        }

        TextView humidityTv = mWindow.findViewById(R.id.humidity_tv);
        temperatureTv.setText(marker.getTitle());
        humidityTv.setText(marker.getSnippet());


        return mWindow;
    }
}
