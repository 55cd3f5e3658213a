package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

// Stand-in for BluetoothKit's notify response: onResponse once notifications are switched on
// (or failed), then onNotify for every value the characteristic sends.
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
