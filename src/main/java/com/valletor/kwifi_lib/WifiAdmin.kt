/*
 * Wraps a WifiManager to scan, list, add, remove and join Wi-Fi networks, and to hold a Wi-Fi
 * lock. To join, createWifiInfo or addNetWorkAndConnectOnAndroidM first picks a cipher type.
 * createWifiConfig then builds a configuration with a quoted SSID, and addNetwork adds it, enables
 * it and reconnects. Saved networks are matched by their SSID wrapped in double quotes. The lock
 * is shared state: acquireWifiLock and releaseWifiLock do nothing until creatWifiLock has set it.
 */
package com.valletor.kwifi_lib

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.valletor.kwifi_lib.event.WifiAdminEvent

/**
 * Wi-Fi operations on top of Android's WifiManager: scan, saved networks, joining and the Wi-Fi lock.
 */
class WifiAdmin(private val mWifiManager: WifiManager, private val mContext: Context) : WifiAdminEvent {

    /**
     * 热点加密类型
     */
    enum class Data {
        WIFI_CIPHER_NOPASS, WIFI_CIPHER_WEP, WIFI_CIPHER_WPA
    }

    private var mWifiLock: WifiManager.WifiLock? = null

    override fun startScan() {
        mWifiManager.startScan()
    }

    override fun disconnectWifi(netId: Int) {
        mWifiManager.disableNetwork(netId)
        mWifiManager.disconnect()
    }

    override fun removeConnectNetwork(scanResult: ScanResult?) {
        if (scanResult == null) {
            return
        }
        // Saved SSIDs are wrapped in double quotes, so the bare scanned SSID is quoted before
        // comparing. Only the first match is removed, and a null list removes nothing.
        mWifiManager.configuredNetworks?.firstOrNull { it.SSID == "\"" + scanResult.SSID + "\"" }?.let {
            mWifiManager.removeNetwork(it.networkId)
        }
    }

    override val currentScanList: List<ScanResult?>?
        get() = mWifiManager.scanResults

    override val currentConnectionInfo: WifiInfo?
        get() = mWifiManager.connectionInfo

    override val wifiState: Int
        get() = mWifiManager.wifiState

    override fun createWifiConfig(SSID: String?, Password: String?, Type: WifiAdmin.Data?): WifiConfiguration? {
        if (SSID == null || Type == null) {
            return null
        }
        val config = WifiConfiguration()
        config.SSID = "\"" + SSID + "\""
        when (Type) {
            Data.WIFI_CIPHER_NOPASS -> {
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            Data.WIFI_CIPHER_WEP -> {
                // The WEP key goes in slot 0, and slot 0 is also the key used to transmit; both
                // open and shared authentication are allowed.
                config.wepKeys[0] = "\"" + Password + "\""
                config.wepTxKeyIndex = 0
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            }
            Data.WIFI_CIPHER_WPA -> {
                config.preSharedKey = "\"" + Password + "\""
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            }
        }
        return config
    }

    /**
     * Adds the configuration, then enables it and connects to it.
     */
    override fun addNetwork(wcg: WifiConfiguration?): Boolean {
        if (wcg == null) {
            return false
        }
        val netId = mWifiManager.addNetwork(wcg)
        // The framework returns -1 when it rejects the configuration, so nothing is enabled in
        // that case.
        if (netId == -1) {
            return false
        }
        // Passing true disables the other saved networks so this one is tried. The result reports
        // only whether enabling worked, not whether the reconnect did.
        val enabled = mWifiManager.enableNetwork(netId, true)
        mWifiManager.reconnect()
        return enabled
    }

    override fun acquireWifiLock() {
        mWifiLock?.acquire()
    }

    override fun releaseWifiLock() {
        mWifiLock?.let {
            if (it.isHeld) {
                it.release()
            }
        }
    }

    override fun creatWifiLock() {
        if (mWifiLock == null) {
            mWifiLock = mWifiManager.createWifiLock("kwifi_lib")
            // The lock is not reference counted, so one release frees it however many times
            // acquireWifiLock ran.
            mWifiLock?.setReferenceCounted(false)
        }
    }

    /**
     * Removes every network saved on the phone (those this app may see).
     */
    override fun clearAllNetwork() {
        mWifiManager.configuredNetworks?.forEach {
            mWifiManager.removeNetwork(it.networkId)
        }
    }

    /**
     * Builds the configuration that matches the capabilities of the scanned network.
     */
    override fun createWifiInfo(w: ScanResult, password: String): WifiConfiguration? {
        val capabilities = w.capabilities ?: ""
        val type = when {
            // WPA is tested first, so capabilities naming both WPA and WEP give WPA. The match
            // ignores case, and anything else counts as open.
            capabilities.contains("WPA", true) -> Data.WIFI_CIPHER_WPA
            capabilities.contains("WEP", true) -> Data.WIFI_CIPHER_WEP
            else -> Data.WIFI_CIPHER_NOPASS
        }
        return createWifiConfig(w.SSID, password, type)
    }

    override fun addNetWorkAndConnectOnAndroidM(ssid: String?, shared_key: String?): Boolean {
        // A null or empty key means an open network; any other key is taken as WPA-PSK.
        val type = if (shared_key.isNullOrEmpty()) Data.WIFI_CIPHER_NOPASS else Data.WIFI_CIPHER_WPA
        return addNetwork(createWifiConfig(ssid, shared_key, type))
    }
}
