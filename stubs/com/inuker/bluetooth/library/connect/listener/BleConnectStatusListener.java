package com.inuker.bluetooth.library.connect.listener;

// Stand-in for BluetoothKit's connect status listener: status 16 (connected) or 32
// (disconnected), see Constants.
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
