/*
 * Feeds a list view with one row per DeviceInfo, showing its name and a signal icon picked from
 * six levels. Rows come from ViewHolder.get with the item_devlist layout. The list passed in is
 * read directly rather than copied, so it must be non-null.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceInfo;

import java.util.List;

public class DevicesAdapter extends BaseAdapter {

    private Context mContext;
    private List<DeviceInfo> mList;


    public DevicesAdapter(Context mContext, List<DeviceInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, R.layout.item_devlist, position);
        // A null name is shown as the literal text null rather than left blank.
        viewHolder.setText(R.id.tv_device_name, mList.get(position).getName() == null ? "null" : mList.get(position).getName());
        // Thresholds are checked from strongest down. For example, a signal of -60 fails -45 and
        // -55, passes -65 and gets xinhao_3, while anything below -90 gets xinhao_6.
        if (mList.get(position).getSignal() >= -45) {
            viewHolder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_1);
        } else if (mList.get(position).getSignal() >= -55) {
            viewHolder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_2);
        } else if (mList.get(position).getSignal() >= -65) {
            viewHolder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_3);
        } else if (mList.get(position).getSignal() >= -75) {
            viewHolder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_4);
        } else if (mList.get(position).getSignal() >= -90) {
            viewHolder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_5);
        } else {
            viewHolder.setImageResource(R.id.iv_signal, R.mipmap.xinhao_6);
        }
        return viewHolder.getConvertView();
    }
}
