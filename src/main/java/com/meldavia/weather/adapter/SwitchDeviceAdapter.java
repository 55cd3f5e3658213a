/*
 * Shows a RecyclerView list with one row for each Device in the list given to the constructor.
 * Each row is inflated from item_switch_device and labelled with its position. onCreateViewHolder
 * builds SwitchDeviceViewHolder objects, onBindViewHolder casts back to that type to fill the
 * label, and getItemCount reads the list size.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.Device;

import java.util.List;

public class SwitchDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Held by reference, so the row count follows later changes to the caller's list.
     */
    private List<Device> result;

    private Context context;

    public SwitchDeviceAdapter(Context context, List<Device> result) {
        this.context = context;
        this.result = result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_device, parent, false);
        SwitchDeviceViewHolder switchDeviceViewHolder = new SwitchDeviceViewHolder(itemView);
        return switchDeviceViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SwitchDeviceViewHolder viewHolder = (SwitchDeviceViewHolder) holder;
        // The label is the row index, not Device data: position 3 shows "3".
        viewHolder.tvName.setText(position + "");

    }

    @Override
    public int getItemCount() {
        return result.size();
    }


    class SwitchDeviceViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public SwitchDeviceViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.switch_item_tv_main_device);
        }
    }


}
