/*
 * Declares a broadcast receiver whose onReceive is empty, so every delivered intent is ignored.
 */
package com.meldavia.weather.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MyReceiver : BroadcastReceiver() {

    private val TAG = "JIGUANG"
    var regId :String? = null
    override fun onReceive(context: Context?, intent: Intent) {
    }

}
