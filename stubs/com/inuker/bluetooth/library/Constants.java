package com.inuker.bluetooth.library;

// Stand-in for BluetoothKit (com.inuker.bluetooth.library): the response codes and connect
// statuses that BluetoothClient reports.
public class Constants {

    public static final int REQUEST_SUCCESS = 0;
    public static final int REQUEST_FAILED = -1;

    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
}
