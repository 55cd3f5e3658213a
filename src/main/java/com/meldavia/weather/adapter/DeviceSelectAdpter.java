/*
 * Lists DeviceName entries as device_item rows, showing each entry's name. When a row is tapped,
 * it calls the listener with that row's position. The holder gets nameTv through ButterKnife.bind.
 */
package com.meldavia.weather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceName;

import java.util.List;

/**
 * Shows one channel name per row and reports taps by position.
 */
public class DeviceSelectAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity context;

    /**
     * The caller's list is stored as given, so the caller's later changes show up once the adapter
     * is notified. It may be null, which shows no rows.
     */
    private List<DeviceName> mDatas;

    private DeviceSelectListener listener;

    public DeviceSelectAdpter(Activity mContext, List<DeviceName> list, DeviceSelectListener listener) {
        this.context = mContext;
        mDatas = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        // Only the name is shown. The chanel value plays no part in the display.
        deviceViewHolder.nameTv.setText(mDatas.get(position).getName());
        // The lambda passes the position bound here. listener must be non-null by the time a row
        // is tapped.
        deviceViewHolder.itemView.setOnClickListener(
                v -> listener.select(position)
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return null == mDatas ? 0 : mDatas.size();
    }

    static class DeviceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.device_name_tv)
        TextView nameTv;

        DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface DeviceSelectListener {
        void select(int position);
    }
}
