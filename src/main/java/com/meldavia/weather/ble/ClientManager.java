package com.meldavia.weather.ble;

import com.meldavia.weather.base.BaseApplication;
import com.inuker.bluetooth.library.BluetoothClient;

/**
 * Holds the app's one BluetoothClient, built on the application context on first use.
 */
public class ClientManager {

    private static BluetoothClient mClient;

    public static BluetoothClient getClient() {
        if (mClient == null) {
            synchronized (ClientManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(BaseApplication.getApplication());
                }
            }
        }
        return mClient;
    }
}
