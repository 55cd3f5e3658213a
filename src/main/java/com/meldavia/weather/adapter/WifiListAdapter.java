package com.meldavia.weather.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Router list of the network setup spinners. Each row shows an SSID; the network the phone is
 * connected to is shown in bold. The list is read as it is when the spinner asks, and may be null.
 */
public class WifiListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScanResult> mList;
    /**
     * The connected SSID as WifiInfo gives it, possibly wrapped in double quotes.
     */
    private String connectedSsid;

    public WifiListAdapter(Context mContext, List<ScanResult> mList, String connectedSsid) {
        this.mContext = mContext;
        this.mList = mList;
        this.connectedSsid = connectedSsid == null ? "" : connectedSsid.replace("\"", "");
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindRow(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        }
        TextView textView = (TextView) convertView;
        String ssid = mList.get(position).SSID;
        textView.setText(ssid);
        textView.setTypeface(null, connectedSsid.equals(ssid) ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }
}
