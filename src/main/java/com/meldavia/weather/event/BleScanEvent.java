/*
 * Contracts for a Bluetooth LE scan feature. The model switches the adapter on and starts or stops
 * scans. The listener receives start, result, stop, failure and no-device events. The view shows
 * those states and supplies a Context.
 */
package com.meldavia.weather.event;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import java.util.List;

public interface BleScanEvent {

    interface BleScanView {

        void refreshScanStart();

        void refreshScanResult(List<ScanResult> content);

        void refreshScanStop();

        void refreshScanFail();

        Context getViewContext();
    }

    interface BleScanModel {

        Boolean openBle();

        void init(Context context);

        void scan();

        void stopScan();

        void release();
    }

    interface BleScanListener {

        void reponseScanStart();

        void responseScanSuccess(List<ScanResult> results);

        void reponseScanStop();

        void reponseScanFail();

        void responseScanNoDevice();
    }
}
