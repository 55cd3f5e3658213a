/*
 * Contract for Wi‑Fi connection: it exposes scan results and the current connection, and chooses a
 * ScanResult given mSid.
 */
package com.valletor.kwifi_lib.event

import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import com.valletor.kwifi_lib.WifiBeanInfo

interface WifiConnectManageEvent {
    val scanResult: List<ScanResult?>?

    val currentConnectWifi: WifiInfo?

    fun connectNetWorkWifi()

    /**
     * The outcome reaches the configuration callback as a nullable WifiBeanInfo and is not
     * returned.
     */
    fun routeConnect(result: ScanResult?, pwdString: String?, configuration: (WifiBeanInfo?) -> Unit)

    fun getFilterWifi(mSid: String?, mList: List<ScanResult?>?): ScanResult?

    fun initConnectDeviceWifi()
}
