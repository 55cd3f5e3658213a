/*
 * Turns typed text into a list of place suggestions for a RecyclerView. The Filter from getFilter
 * calls getAutocomplete off the main thread; getAutocomplete blocks on the Places query, freezes
 * each prediction and releases the buffer. publishResults then replaces resultList on the main
 * thread and redraws. Each row shows a prediction's full text with the matched parts in bold and
 * passes taps to the listener. resultList changes only in publishResults and setCleanData, and
 * both notify the adapter afterwards.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavia.weahter.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Place suggestions for the typed text. Filtering asks the Places autocomplete API on the filter's
 * worker thread and shows the answers; tapping a row hands its prediction to the listener.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> implements Filterable {
    /**
     * One shared span, passed to getFullText so that the matched parts of each suggestion come
     * back in bold.
     */
    private static final CharacterStyle STYLE_BOLD = new StyleSpan(Typeface.BOLD);

    private Context context;
    private GoogleApiClient googleApiClient;
    private LatLngBounds bounds;
    private AutocompleteFilter placeFilter;
    private ItemAddressListener listener;
    /**
     * Starts empty rather than null, so getItemCount and clear work before the first filter result
     * arrives.
     */
    private List<AutocompletePrediction> resultList = new ArrayList<>();

    /**
     * bounds and placeFilter are passed unchanged to every query. listener may be null, in which
     * case taps are ignored.
     */
    public AddressAdapter(Context context, GoogleApiClient googleApiClient, LatLngBounds bounds,
                          AutocompleteFilter placeFilter, ItemAddressListener listener) {
        this.context = context;
        this.googleApiClient = googleApiClient;
        this.bounds = bounds;
        this.placeFilter = placeFilter;
        this.listener = listener;
    }

    /**
     * Empties the suggestion list.
     */
    public void setCleanData() {
        resultList.clear();
        // Without the notify, RecyclerView would keep drawing rows for predictions that are no
        // longer in the list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // The click lambda captures this prediction, so a tap reports the prediction bound to the
        // row and does no lookup when the tap happens.
        AutocompletePrediction prediction = resultList.get(position);
        holder.addressTv.setText(prediction.getFullText(STYLE_BOLD));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.select(v, prediction);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on its own worker thread and publishResults on the main
        // thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint, or a null list from getAutocomplete, leaves count at 0, so
                // publishResults empties the list.
                if (constraint != null) {
                    List<AutocompletePrediction> list = getAutocomplete(constraint);
                    if (list != null) {
                        results.values = list;
                        results.count = list.size();
                    }
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Cleared first, so a failed or empty query removes the old suggestions instead of
                // leaving them on screen.
                resultList.clear();
                if (results != null && results.count > 0) {
                    resultList.addAll((List<AutocompletePrediction>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Runs on the filter's worker thread and waits for the answer. Returns null when the client is
     * not connected or the query fails.
     */
    private List<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        if (googleApiClient == null || !googleApiClient.isConnected()) {
            return null;
        }
        // await blocks for up to 60 seconds. It is called only from performFiltering, so the wait
        // happens on the filter's worker thread.
        AutocompletePredictionBuffer buffer = Places.GeoDataApi
                .getAutocompletePredictions(googleApiClient, constraint.toString(), bounds, placeFilter)
                .await(60, TimeUnit.SECONDS);
        // The buffer is released on this failure path as well as on the success path.
        if (!buffer.getStatus().isSuccess()) {
            buffer.release();
            return null;
        }
        // Frozen copies stay valid after the buffer is released.
        List<AutocompletePrediction> list = new ArrayList<>();
        for (int i = 0; i < buffer.getCount(); i++) {
            list.add(buffer.get(i).freeze());
        }
        buffer.release();
        return list;
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView addressTv;

        AddressViewHolder(View itemView) {
            super(itemView);
            addressTv = itemView.findViewById(R.id.address_tv);
        }
    }

    public interface ItemAddressListener {
        void select(View view, AutocompletePrediction autocompletePrediction);
    }
}
