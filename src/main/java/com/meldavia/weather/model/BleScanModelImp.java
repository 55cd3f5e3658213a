/*
 * Runs BLE scans through the BlueManager singleton and reports progress to a BleScanListener. init
 * hands a Context to BlueManager before any scan. scan does nothing new while a device is
 * connected. Otherwise it asks for the adapter to be switched on, or starts a scan whose callback
 * is given a reused ScanResult list. A three-second RxJava timer stops a scan that has found
 * nothing, and release cancels that timer and releases BlueManager.
 */
package com.meldavia.weather.model;

import android.bluetooth.le.ScanResult;
import android.content.Context;

import com.meldavia.weather.ble.BlueManager;
import com.meldavia.weather.event.BleScanEvent;
import com.meldavia.weather.util.AndroidScheduler;
import com.inuker.bluetooth.library.search.SearchResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanModelImp implements BleScanEvent.BleScanModel {

    BleScanEvent.BleScanListener listener;
    private Disposable disposable;

    private List<SearchResult> mDevices;

    /**
     * Reused across scans: cleared before each scan starts and passed to the new callback's
     * constructor.
     */
    private List<ScanResult> results ;
    /**
     * Callback of the current scan; set to null by stopScan, which the timer checks before acting.
     */
    BlueManager.MyScanCallback myScanCallback;

    public BleScanModelImp(BleScanEvent.BleScanListener listener) {
        this.listener = listener;
        mDevices = new ArrayList<>();
        results = new ArrayList<>();
    }

    @Override
    public Boolean openBle() {

        if (!BlueManager.getInstance().isBlueOpened()) {
            BlueManager.getInstance().openBlue();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void init(Context context) {

        BlueManager.getInstance().setBluetoothManager(context);
    }

    @Override
    public void scan() {

        // A live connection makes scan stop any running search instead of starting a new one.
        if (BlueManager.getInstance().isBluetoothIsConnect()) {
            System.out.println("已经连接到设备，不再进行扫描");
            stopScan();
            return;
        }

        if (openBle()) {
            results.clear();
            myScanCallback = new BlueManager.MyScanCallback(results,listener);
            BlueManager.getInstance().getScanResult(myScanCallback);
            listener.reponseScanStart();

            // Stop scanning after 3 seconds if nothing was found
            if (disposable != null && !disposable.isDisposed()) {
                // A repeated scan call cancels the earlier timer, so the three-second window
                // restarts from the latest scan.
                disposable.dispose();
            }
            // Example: scan at t=0 and nothing arrives; at t=3s, on the main thread, the
            // callback's list size is 0, so the scan stops and the listener gets reponseScanStop.
            // If any result had arrived, the scan keeps running.
            disposable = Observable.timer(3, TimeUnit.SECONDS)
                    .observeOn(AndroidScheduler.mainThread())
                    .subscribe(aLong -> {
                        // myScanCallback is null if stopScan already ran, which skips a second
                        // stop and stop event.
                        if(myScanCallback != null && myScanCallback.getAllResults() != null && myScanCallback.getAllResults().size() == 0) {
                            stopScan();
                            listener.reponseScanStop();
                        }

                    }, throwable -> System.out.print("throwable.getMessage() = "+throwable.getMessage()));
        }

    }

    @Override
    public void stopScan() {
        // myScanCallback can be null here, for example when scan finds a connection before any
        // scan began.
        BlueManager.getInstance().stopSearch(myScanCallback);
        myScanCallback = null;
    }

    @Override
    public void release() {

        // Cancelling the timer before releasing BlueManager keeps it from calling stopScan
        // afterwards.
        if (disposable != null && ! disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        BlueManager.getInstance().release();
    }
}
