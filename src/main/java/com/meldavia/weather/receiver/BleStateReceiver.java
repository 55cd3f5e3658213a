/*
 * Lets a subclass react to Bluetooth being switched on by implementing bleScan(); the receiver
 * keeps no state, so each broadcast is judged on its own.
 */
package com.meldavia.weather.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Listens to BluetoothAdapter.ACTION_STATE_CHANGED and calls bleScan() once Bluetooth is on.
 */
public abstract class BleStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A missing state extra falls back to ERROR, which never equals STATE_ON, so no scan
            // starts; the TURNING_ON, TURNING_OFF and OFF states are passed over too.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON) {
                bleScan();
            }
        }
    }

    public abstract void bleScan();
}
