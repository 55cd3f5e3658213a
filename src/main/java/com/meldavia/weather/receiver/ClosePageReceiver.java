/*
 * Base receiver that closes a page on any broadcast it gets: onReceive ignores the intent's action
 * and extras and calls onClosePage, which subclasses implement.
 */
package com.meldavia.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class ClosePageReceiver extends BroadcastReceiver {

    public static final String CLOSE_BLE_SCAN_PAGE_ACTION = "close_ble_scan_page_action";
    public static final String CLOSE_SELECT_DEVICE_PAGE_ACTION = "close_select_device_page_action";
    public static final String CLOSE_OPERATE_PAGE_ACTION = "close_operate_page_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        onClosePage();
    }

    public abstract void onClosePage();
}
