/*
 * Shows a list of Amap POI results in the same item_address row and address_tv id that
 * AddressAdapter uses, so both lists look alike. Rows are display-only: onBindViewHolder sets no
 * click handler.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavia.weahter.R;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Amap POI list for the search box inside China. MapActivity never takes that path, so the list
 * stays empty.
 */
public class AmapAddressAdapter extends RecyclerView.Adapter<AmapAddressAdapter.AddressViewHolder> {
    private Context context;
    private AddressAdapter.ItemAddressListener listener;
    /**
     * Kept non-null so that getItemCount can call size without a check.
     */
    private List<PoiItem> poiItems = new ArrayList<>();

    public AmapAddressAdapter(Context context, AddressAdapter.ItemAddressListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // Shows the POI's city name, not its own title, so two POIs in the same city show
        // identical text.
        holder.addressTv.setText(poiItems.get(position).getCityName());
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView addressTv;

        AddressViewHolder(View itemView) {
            super(itemView);
            addressTv = itemView.findViewById(R.id.address_tv);
        }
    }
}
