/*
 * Callback contract that reports the outcomes of network connection, BLE connection, data transfer
 * and scanning as separate success and failure methods; device data arrives with an Int type and a
 * checkAfter function that takes an Int.
 */
package com.valletor.kwifi_lib.event

/**
 * 操作回调接口
 */
interface TransmitCallBack {
        fun callbackConNetFail()

        fun callbackConNetSuccess()

        fun callbackBleConnectSuccess()

        fun callbackTranDataFail()

        fun callbackTranDataSuccess(macStr:String?)

        fun callbackBleConnectFail()

        fun callbackNotResponse()

        fun callbackScanLivingSmartFail()

        fun callbackScanLivingSmartSuccess()

        fun performCallbackFail()

        fun callbackSuccess()

        fun callbackConnectFail()

        fun callbackConnectSuccess()

        //设备数据回调
        fun callbackData(type: Int, data: String, checkAfter:(Int)->Unit)
    }
