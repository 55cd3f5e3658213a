/*
 * Holds the two MVP contracts for putting a device on the network. The presenter side also takes
 * transmit events through TransmitCallBack. The view side supplies the chosen Wi-Fi scan result,
 * the password, a context and the module type, and it receives each connect, network, bind or
 * Bluetooth success or failure, along with the final device MAC.
 */
package com.meldavia.weather.event

import android.content.Context
import android.net.wifi.ScanResult
import com.meldavia.weather.base.MvpConnector
import com.valletor.kwifi_lib.event.TransmitCallBack

class APconnectEvent {
    interface APconnectPresenter : MvpConnector.Presenter, TransmitCallBack{
        fun beginConnect()
        fun requestConnect()
        fun requestBleConnect()
        fun checkCloseAp()
        fun beginBleConnect(bleMac: String)
        fun bleDisconnect(bleMac: String)
    }

    interface APconnectView: MvpConnector.View<List<ScanResult>> {
        fun cfgSuccess(msg:String)
        val wifiPwd: String
        val currentWifiResult: ScanResult
        val currentContext: Context
        val modelType: String
        fun connectSuccess()
        fun connectFail()
        fun connectNetSuccess()
        fun connectNetFail()
        fun allSuccess(bindDevice: String)
        fun bindSuccess()
        fun bindFail()
        fun refreshTranDataFail()
        fun refreshTranDataSuccess(mac:String)
        fun refreshConnectBlueFail()
    }
}
