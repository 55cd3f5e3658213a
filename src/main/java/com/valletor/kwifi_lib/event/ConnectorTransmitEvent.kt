/*
 * Contract for a connector that starts, sends string data and reports outcomes to an optional
 * TransmitCallBack.
 */
package com.valletor.kwifi_lib.event

interface ConnectorTransmitEvent {
    var tsCallBack: TransmitCallBack?
    var cmdMap: Map<Int,String>
    var currentPort:Int
    var serverId:String
    fun start()
    fun sendData(data:String)
}
