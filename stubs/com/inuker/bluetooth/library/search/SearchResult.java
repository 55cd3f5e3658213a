package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

// Stand-in for BluetoothKit's scan result: one found device with its signal and scan record.
public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
