package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

// Stand-in for BluetoothKit's connect response: code 0 with the discovered services, or a
// failure code with null.
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile data);
}
