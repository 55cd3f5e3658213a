/*
 * Handles Huawei push callbacks by printing each received token to standard output.
 */
package com.meldavia.weather.receiver

import android.content.Context

import com.huawei.android.pushagent.PushReceiver

class HuaweiPushReceiver : PushReceiver() {
    override fun onToken(context: Context?, token: String?) {
        // A null token prints as the literal text "null".
        System.out.println("HuaweiPushReceiver token = $token")
    }

    override fun onPushMsg(context: Context?, msgBytes: ByteArray?, extras: String?) {
    }
}
