/*
 * Scans for Bluetooth LE devices and passes connection, notification and write calls through to
 * the client returned by ClientManager. Call setBluetoothManager once on the single instance.
 * getScanResult then starts a filtered low-latency scan and feeds it to a MyScanCallback. That
 * callback keeps matching devices in a list it shares with the caller and passes the list to a
 * weakly held listener. To end a scan, stopSearch needs that same callback instance; release drops
 * the system handles.
 */
package com.meldavia.weather.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.meldavia.weather.event.BleScanEvent;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BlueManager {

    private BluetoothManager bluetoothManager;

    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;//5.0接口


    /**
     * Changed only through setBluetoothIsConnect; none of the connect, disconnect or status
     * methods here update it.
     */
    private boolean bluetoothIsConnect = false;

    private BlueManager() {

    }

    /**
     * The holder class is loaded on the first call, so the JVM creates the single instance lazily
     * and only once, even under concurrent calls.
     */
    public static BlueManager getInstance() {

        return BlueManagerHolder.INSTANCE;
    }

    public static final class BlueManagerHolder {
        public static final BlueManager INSTANCE = new BlueManager();
    }

    /**
     * Must run before getScanResult, which does nothing while bluetoothAdapter is null, for
     * instance before this call or after release.
     */
    public void setBluetoothManager(Context context) {
        bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();

    }


    public void getScanResult(MyScanCallback myScanCallback) {
        if (Build.VERSION.SDK_INT >= 21) {
            if (bluetoothAdapter != null) {
                bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
                ScanSettings.Builder settingBuilder = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
                if (Build.VERSION.SDK_INT >= 23) {
                    settingBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
                    settingBuilder.setMatchMode(ScanSettings.MATCH_MODE_STICKY);
                }
                // A zero report delay makes matches arrive one at a time through onScanResult,
                // where MyScanCallback does its filtering; its onBatchScanResults only calls
                // super.
                if (bluetoothAdapter.isOffloadedScanBatchingSupported()) {
                    settingBuilder.setReportDelay(0L);
                }
                ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
                final ParcelUuid serviceUuid = ParcelUuid.fromString("00001812-0000-1000-8000-00805f9b34fb");
                filterBuilder.setServiceUuid(serviceUuid);
                List<ScanFilter> filters = new ArrayList<>();
                filters.add(filterBuilder.build());

                // The platform returns no scanner when Bluetooth is switched off; in that case a
                // message is printed and no scan starts.
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.startScan(filters, settingBuilder.build(), myScanCallback);
                }else{
                    System.out.println("bluetoothLeScanner = null    未开启蓝牙开关");
                }

            }
        }

    }

    /**
     * Stops only when a scanner exists, a callback is given and Bluetooth reports open. The
     * callback must be the instance given to getScanResult, because the platform identifies the
     * scan by its callback.
     */
    public void stopSearch(MyScanCallback myScanCallback) {
        if (bluetoothLeScanner != null) {
            if (myScanCallback != null) {
                if (isBlueOpened()) {
                    bluetoothLeScanner.stopScan(myScanCallback);
                }
            }

        }
    }

    /**
     * Clears the system handles, so a later scan needs setBluetoothManager first; the connection
     * flag is left as it is.
     */
    public void release() {
        bluetoothLeScanner = null;
        bluetoothAdapter = null;
        bluetoothManager = null;
    }

    public static class MyScanCallback extends ScanCallback {
        private List<ScanResult> results;
        private List<ScanResult> allResults;

        public List<ScanResult> getAllResults() {
            return allResults;
        }

        /**
         * Held weakly so this callback does not keep the listener alive; once the listener is
         * collected, results still accumulate but nothing is reported.
         */
        private WeakReference<BleScanEvent.BleScanListener> mWr;

        public MyScanCallback(List<ScanResult> results, BleScanEvent.BleScanListener listener) {
            mWr = new WeakReference<>(listener);
            this.results = results;
            allResults = new ArrayList<>();
        }


        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            // Any exception from the checks below is caught and printed, so it does not escape the
            // platform's scan callback.
            try {
                // Recorded before any check, so allResults holds every delivered result, including
                // repeats of one device and unnamed ones.
                allResults.add(result);
                // only devices named "weather..." that are not yet in the list are reported
                if (result.getDevice() == null) {
                    return;
                }
                if (TextUtils.isEmpty(result.getScanRecord().getDeviceName())) {
                    return;
                }
                if (!result.getScanRecord().getDeviceName().toLowerCase().startsWith("weather")) {
                    return;
                }
                // Linear search by MAC address: if results already holds a device at the same
                // address, the later advertisement is dropped and the listener is not called
                // again.
                for (int i = 0; i < results.size(); i++) {
                    if (result.getDevice().getAddress().equals(results.get(i).getDevice().getAddress())) {
                        return;
                    }
                }

                results.add(result);
                if (mWr != null) {
                    if (mWr.get() != null) {
                        // The listener receives the whole accumulated list, not just the new
                        // entry, each time a new device is added.
                        mWr.get().responseScanSuccess(results);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            System.out.println("扫描失败 errorCode = " + errorCode);
        }
    }


    /**
     * This and the following connection methods pass straight through to the ClientManager client;
     * outcomes arrive on the given response or listener objects, not as return values.
     */
    public void openBlue() {
        ClientManager.getClient().openBluetooth();
    }

    public Boolean isBlueOpened() {
        return ClientManager.getClient().isBluetoothOpened();
    }

    public void connectBlue(String macAddress, BleConnectResponse bleConnectResponse) {
        ClientManager.getClient().connect(macAddress, bleConnectResponse);
    }

    public void disonnect(String macAddress) {
        ClientManager.getClient().disconnect(macAddress);
    }

    public void notifyData(String macAddress, UUID service, UUID charactor, BleNotifyResponse mResponse) {
        ClientManager.getClient().notify(macAddress, service, charactor, mResponse);
    }

    public void sendData(String macAddress, UUID service, UUID charactor, byte[] bcmd, BleWriteResponse bleWriteResponse) {
        ClientManager.getClient().write(macAddress, service, charactor, bcmd, bleWriteResponse);
    }

    public boolean isBluetoothIsConnect() {
        return bluetoothIsConnect;
    }

    public void setBluetoothIsConnect(boolean bluetoothIsConnect) {
        this.bluetoothIsConnect = bluetoothIsConnect;
    }

    public void registerConnectStatus(String macAddress, BleConnectStatusListener bleConnectStatusListener) {
        ClientManager.getClient().registerConnectStatusListener(macAddress, bleConnectStatusListener);
    }
}
