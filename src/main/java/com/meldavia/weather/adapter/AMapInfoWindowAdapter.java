/*
 * Renders every marker's info window with one custom view that is inflated once and refilled on
 * each call. The marker title goes to the temperature field, the snippet to the humidity field,
 * and a stored preference picks the unit label.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class AMapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;
    private View mWindow;

    public AMapInfoWindowAdapter(Context context) {
        this.context = context;
        mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker shares this single view, so its text reflects whichever marker was rendered
        // last.
        if (mWindow == null){
            mWindow = LayoutInflater.from(context).inflate(R.layout.home_marker, null);
        }
        TextView tv = (TextView) mWindow.findViewById(R.id.temperature_tv);
        TextView temperature_unit = (TextView) mWindow.findViewById(R.id.temperature_unit);
        // The preference defaults to true, so the Celsius label shows unless false has been
        // stored.
        if(SharedPreUtils.getBoolean(context,"TEMPERATURE_VALUE",true)) temperature_unit.setText(context.getString(R.string.centigrade));
        else temperature_unit.setText(context.getString(R.string.Fahrenheit));
        TextView tv1 = (TextView) mWindow.findViewById(R.id.humidity_tv);
        tv.setText(marker.getTitle());
        tv1.setText(marker.getSnippet());
        return mWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
