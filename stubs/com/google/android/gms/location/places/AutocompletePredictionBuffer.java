package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for the legacy Places API's AutocompletePredictionBuffer (play-services-places, not
// served): the predictions of one getAutocompletePredictions call with its status.
public final class AutocompletePredictionBuffer implements Result, DataBuffer<AutocompletePrediction> {

    private final Status status;
    private final List<AutocompletePrediction> predictions;
    private boolean closed;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        this.status = status;
        this.predictions = new ArrayList<>(predictions);
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction get(int index) {
        return predictions.get(index);
    }

    /**
     * This stub keeps no metadata, so this is always null; the status and predictions come only
     * from the constructor.
     */
    @Override
    public Bundle getMetadata() {
        return null;
    }

    @Override
    public void close() {
        release();
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return new ArrayList<>(predictions).iterator();
    }

    @Override
    public Iterator<AutocompletePrediction> singleRefIterator() {
        return iterator();
    }

    @Override
    public void release() {
        closed = true;
        predictions.clear();
    }
}
