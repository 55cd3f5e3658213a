/*
 * Presenter for a Bluetooth LE scan screen that passes each command (open, init, scan, stop,
 * release) straight to a BleScanModelImp and relays the model's scan callbacks to the view. None
 * of these relays check isViewAttached, so the view must still be usable whenever the model calls
 * back.
 */
package com.meldavia.weather.presenter;

import android.bluetooth.le.ScanResult;

import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.event.BleScanEvent;
import com.meldavia.weather.model.BleScanModelImp;

import java.util.List;

public class BleScanPersenterImp extends BasePresenter<BleScanEvent.BleScanView>
        implements BleScanEvent.BleScanListener {

    BleScanEvent.BleScanView view;
    BleScanEvent.BleScanModel model;

    public BleScanPersenterImp(BleScanEvent.BleScanView view) {
        this.view = view;
        // The model is built with this presenter as its listener, so its results come back through
        // the response methods below.
        model = new BleScanModelImp(this);
    }

    public Boolean openBle() {
        Boolean openBle = model.openBle();
        return openBle;
    }

    public void init() {
        model.init(view.getViewContext());
    }

    public void scan() {
        model.scan();
    }

    public void stopScan() {
        model.stopScan();
    }

    public void release() {
        model.release();
    }

    @Override
    public void reponseScanStart() {
        view.refreshScanStart();
    }

    @Override
    public void responseScanSuccess(List<ScanResult> results) {
        view.refreshScanResult(results);
    }

    @Override
    public void reponseScanStop() {
        view.refreshScanStop();
    }

    @Override
    public void responseScanNoDevice() {

    }

    @Override
    public void reponseScanFail() {
        view.refreshScanFail();
    }
}
