/*
 * Contract for Wi‑Fi administration: scanning, reading connection info and state, building
 * configurations from credentials or a ScanResult, adding and removing networks, and handling a
 * Wi‑Fi lock.
 */
package com.valletor.kwifi_lib.event

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import com.valletor.kwifi_lib.WifiAdmin

interface WifiAdminEvent {
    fun startScan()

    fun disconnectWifi(netId: Int)

    fun removeConnectNetwork(scanResult:ScanResult?)

    /**
     * Both the list and its entries are nullable, so callers must handle either one being null.
     */
    val currentScanList: List<ScanResult?>?

    val currentConnectionInfo: WifiInfo?

    val wifiState: Int

    fun createWifiConfig(SSID: String?, Password: String?, Type: WifiAdmin.Data?):WifiConfiguration?

    fun addNetwork(wcg: WifiConfiguration?): Boolean

    fun acquireWifiLock()

    fun releaseWifiLock()

    fun creatWifiLock()

    fun clearAllNetwork()

    fun createWifiInfo(w: ScanResult, password: String): WifiConfiguration?

    fun addNetWorkAndConnectOnAndroidM(ssid: String?, shared_key: String?): Boolean
}
