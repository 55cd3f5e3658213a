/*
 * Drives a Wi-Fi provisioning exchange with a BLE module: bleConnect stores the target network and
 * password, connects through BlueManager, finds the fff0 service with its notify and write
 * characteristics, subscribes to notifications and sends the first AT command. Each reply arrives
 * in bleNotifyResponse, which checks it against mStep, advances one step and sends that step's
 * command, so control moves one command per reply from +++ up to AT+Z. A shared 3-second timer,
 * started by addTimeOut and stopped by clearTimeOut, resends the current step through resendStep
 * until a reply comes or the retry limit is passed. Progress and results go out through the
 * TransmitCallBack.
 */
package com.meldavia.weather.ble

import android.content.Context
import android.net.wifi.ScanResult

import com.meldavia.weather.utils.BytesUtil
import com.zalvelio.health.utils_lib.SharedPreUtils
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse
import com.inuker.bluetooth.library.connect.response.BleWriteResponse
import com.valletor.kwifi_lib.event.TransmitCallBack

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Runs the Wi-Fi provisioning exchange over BLE one step at a time. mStep is set to 1 each time a
 * connection starts the exchange and is only advanced from there.
 */
class BlueConnectManage(mContext: Context?, transmitCallBack: TransmitCallBack) {

    /**
     * 使用WIFI配网, 通过蓝牙按步骤发送AT指令
     * 每一步收到应答后进入下一步, 无应答时每3秒重试, 超过3次则失败
     *
     * 1    发送 +++
     * 2    发送 a
     * 3    发送 AT+WSMAC
     * 4    发送 AT+WSSSID= 加 SSID
     * 5    发送 AT+WSKEY=OPEN,NONE, 加 密码
     * 6    发送 AT+NETP=UDP,CLIENT,10000, 加 服务器地址
     * 7    发送 AT+WMODE=STA
     * 8    发送 AT+WEBU=账号,密码
     * 9    发送 AT+Z
     *
     */

    val SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb"
    /**
     * These strings are compared with UUID.toString(), which yields lowercase hex, so they must
     * stay lowercase to match.
     */
    val NOTIFY_UUID = "0000fff1-0000-1000-8000-00805f9b34fb"    //通知
    val WRITE_UUID = "0000fff3-0000-1000-8000-00805f9b34fb"


    val MATCH_NETWORK1 = "+++"
    val MATCH_NETWORK2 = "a"
    val GET_MAC = "AT+WSMAC"
    val WRITE_SSID = "AT+WSSSID="
    val WRITE_PWD = "AT+WSKEY=OPEN,NONE,"
    val WRITE_IP = "AT+NETP=UDP,CLIENT,10000,app.server.example"
    /**
     * Chosen over WRITE_IP only by writeIpCommand; every other step's text is fixed.
     */
    val WRITE_IP_TEST = "AT+NETP=UDP,CLIENT,10000,test.server.example" //服务器IP或域名
    val WRITE_MODEL = "AT+WMODE=STA"
    val WRITE_SET_WEBU = "AT+WEBU=WEB_USER_PLACEHOLDER,WEB_PWD_PLACEHOLDER"
    val RESET = "AT+Z" //重新启动

    private val bytesUtil: BytesUtil? = BytesUtil()

    var mContext: Context? = mContext
    var mTransmitCallBack: TransmitCallBack? = transmitCallBack
    private var mScanResult: ScanResult? = null
    /**
     * Starts at 1, so requestConnect before any connection resends +++.
     */
    private var mStep = 1
    private var mWifiPwd = ""
    private var mBleMac = ""


    /**
     * These values are what mStep holds; each accepted reply moves mStep to the next value, and
     * resendStep maps each value back to its command.
     */
    val STEP_MATCH_NETWORK1 = 1
    val STEP_MATCH_NETWORK2 = 2
    val STEP_GET_MAC = 3
    val STEP_WRITE_SSID = 4
    val STEP_WIRTE_PWD = 5
    val STEP_WRITE_IP = 6
    val STEP_WRITE_MODEL = 7
    val STEP_WRITE_SET_WEBU = 8
    val STEP_RESET = 9

    private var serviceUuid: UUID? = null
    private var notifyUuid: UUID? = null
    private var writeUuid: UUID? = null


    fun bleConnect(bleMac: String, scanResult: ScanResult, wifiPwd: String) {
        mScanResult = scanResult
        mWifiPwd = wifiPwd

        BlueManager.getInstance().registerConnectStatus(bleMac, object : BleConnectStatusListener() {
            override fun onConnectStatusChanged(mac: String?, status: Int) {
                println("status $status")
                // Only status 16 marks the link as connected; any other status marks it as not
                // connected.
                BlueManager.getInstance().setBluetoothIsConnect(status == 16)
            }
        })

        println("mStep:$mStep,准备连接...  bleMac = $bleMac")
        BlueManager.getInstance().connectBlue(bleMac) { code, data ->

            if (code == 0) {
                // Reported before the services are searched, so it fires even when the fff0
                // service is absent and nothing is sent.
                mTransmitCallBack!!.callbackBleConnectSuccess()
                mBleMac = bleMac
                println("mStep:$mStep,接成功...  bleMac = $bleMac")

                // The exchange starts once for each service whose UUID equals SERVICE_UUID; with
                // no match, no timer starts and no command is sent.
                for (num in 0 until data.services.size) {
                    if (SERVICE_UUID == data.services[num].uuid.toString()) {
                        serviceUuid = data.services[num].uuid
                        for (k in 0 until data.services[num].characters.size) {
                            if (NOTIFY_UUID == data.services[num].characters[k].uuid.toString()) {
                                notifyUuid = data.services[num].characters[k].uuid
                            }
                            if (WRITE_UUID == data.services[num].characters[k].uuid.toString()) {
                                writeUuid = data.services[num].characters[k].uuid
                            }
                        }

                        // Reset to 1 on every connection, so a reconnect restarts from +++
                        // whatever step the last attempt reached.
                        mStep = STEP_MATCH_NETWORK1
                        // Subscribing before the first write means the reply to +++ is delivered
                        // to bleNotifyResponse.
                        BlueManager.getInstance().notifyData(bleMac, serviceUuid, notifyUuid, bleNotifyResponse)
                        // The timer starts before the send, so a lost first write is still
                        // retried.
                        addTimeOut()
                        sendData(MATCH_NETWORK1)
                    }
                }

            } else {
                println("连接失败...")
                BlueManager.getInstance().setBluetoothIsConnect(false)
                mTransmitCallBack!!.callbackBleConnectFail()
            }
        }
    }


    private var retryMaxCount = 3 //无应答时的最大重试次数
    private var retryCount = 0 //当前重试次数


    private var timeOut: Disposable? = null //计时

    @Synchronized
    fun addTimeOut() {
        // Only one timer runs at a time; a call while one exists does nothing and keeps its retry
        // count.
        if (timeOut != null) {
            return
        } else {
            println("开启超时线程")

            // The interval first fires 3 s after the start. Ticks at 3, 6 and 9 s raise retryCount
            // to 1, 2 and 3 and resend the step; at 12 s it becomes 4, which is over 3, so failure
            // is reported.
            timeOut = Observable.interval(3, TimeUnit.SECONDS)
                    .map { synchronized(this@BlueConnectManage) {
                        retryCount++
                        if (retryCount > retryMaxCount) {
                            return@map true
                        } else {
                            println("超时 重试 $retryCount 次")
                            resendStep()
                            return@map false
                        }
                    } }.subscribe {
                        if (it) {
                            println("读取消息超时失败返回")
                            mTransmitCallBack!!.callbackTranDataFail()
                            // Stops the interval after the one failure report and sets retryCount
                            // back to 0.
                            clearTimeOut()
                        }
                    }

        }
    }

    @Synchronized
    fun clearTimeOut() {
        println("关闭超时线程")
        // Reset here so the next addTimeOut counts its retries from zero.
        retryCount = 0 //当前重试次数
        if (timeOut != null) {
            if (!timeOut!!.isDisposed) {
                timeOut!!.dispose()
                timeOut = null
            }
        }
    }

    private fun sendData(data: String) {
        // 不在日志中输出WIFI密码
        val logData = if (data.startsWith(WRITE_PWD)) WRITE_PWD + "***" else data
        println("发送指令 mStep :$mStep   data : $logData")

        // mStep is passed along with the text, and every element of the returned list is written
        // in order to the write characteristic.
        val sendDataList = bytesUtil!!.sendCommand(data, mStep)
        for (i in 0 until sendDataList.size) {
            BlueManager.getInstance().sendData(mBleMac, serviceUuid, writeUuid, (sendDataList[i]), bleWriteResponse)
        }
    }

    private var bleNotifyResponse = object : BleNotifyResponse {
        // Holds the MAC parsed from the step-3 reply until step 9 reports it through
        // callbackTranDataSuccess.
        var mac = ""

        override fun onNotify(service: UUID, character: UUID, value: ByteArray): Unit = synchronized(this@BlueConnectManage) {
            println("收到消息 mStep :$mStep")
            if (value.isNotEmpty())
                println("收到消息 value : ${String(value)}")
            // Any reply stops the running timer first; an accepted reply starts a fresh one with
            // addTimeOut, while a rejected reply reports failure and starts none, so the exchange
            // halts at that step.
            clearTimeOut()

            if (mStep == STEP_MATCH_NETWORK1) {

                // The module's "a" or a "+ERR" both count as an answer to +++, after surrounding
                // whitespace is trimmed.
                if (value.isNotEmpty() && (MATCH_NETWORK2 == String(value).trim() || "+ERR" == String(value).trim())) {
                    retryCount = 0
                    mStep = STEP_MATCH_NETWORK2
                    addTimeOut()
                    sendData(MATCH_NETWORK2)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }

            } else if (mStep == STEP_MATCH_NETWORK2) {
                // Accepts a reply starting with "+ok", or an exact "+ERR".
                if (value.isNotEmpty() && (String(value).trim().startsWith("+ok") || "+ERR" == String(value).trim())) {
                    retryCount = 0
                    mStep = STEP_GET_MAC
                    addTimeOut()
                    sendData(GET_MAC)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_GET_MAC) {
                if (value.isNotEmpty() && String(value).trim().startsWith("+ok")) {
                    // Takes everything after the first "=" of the untrimmed reply: "+ok=AB12"
                    // gives "AB12"; with no "=", indexOf gives -1 and the whole reply is kept.
                    mac = String(value).substring(String(value).indexOf("=") + 1)
                    retryCount = 0
                    mStep = STEP_WRITE_SSID
                    addTimeOut()
                    // The network name comes from the ScanResult given to bleConnect, so that must
                    // have been called first.
                    sendData(WRITE_SSID + mScanResult!!.SSID)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_SSID) {
                if (value.isNotEmpty() && String(value).trim().startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WIRTE_PWD
                    addTimeOut()
                    sendData(WRITE_PWD + mWifiPwd)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WIRTE_PWD) {
                if (value.isNotEmpty() && String(value).trim().startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WRITE_IP
                    addTimeOut()
                    sendData(writeIpCommand())

                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_IP) {
                if (value.isNotEmpty() && String(value).trim().startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WRITE_MODEL
                    addTimeOut()
                    sendData(WRITE_MODEL)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_MODEL) {
                if (value.isNotEmpty() && String(value).trim().startsWith("+ok")) {
                    retryCount = 0
                    mStep = STEP_WRITE_SET_WEBU
                    addTimeOut()
                    sendData(WRITE_SET_WEBU)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_WRITE_SET_WEBU) {
                // Uses contains rather than startsWith, so a reply holding "+ok" anywhere, such as
                // "+ok+ok", is accepted.
                if (value.isNotEmpty() && String(value).contains("+ok")) {  //+ok+ok
                    retryCount = 0
                    mStep = STEP_RESET
                    addTimeOut()
                    sendData(RESET)
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            } else if (mStep == STEP_RESET) {
                // Not trimmed, so the reply must begin with "+ok" itself.
                if (value.isNotEmpty() && String(value).startsWith("+ok")) {   //+ok
                    // Success is the last step: no new timer is started and mStep stays at 9.
                    mTransmitCallBack!!.callbackTranDataSuccess(mac)
                    // The link is closed only after the success callback.
                    BlueManager.getInstance().disonnect(mBleMac) //断开蓝牙
                } else {
                    mTransmitCallBack!!.callbackTranDataFail()
                }
            }
        }

        override fun onResponse(code: Int) {
        }
    }

    /**
     * Write results are not checked; progress depends only on notifications and the timer.
     */
    private var bleWriteResponse = BleWriteResponse {
    }

    /**
     * Resends the current mStep's command with a timer, without resetting mStep or searching
     * services again.
     */
    fun requestConnect() {
        addTimeOut()
        resendStep()
    }

    /** Sends the current step's command again without advancing. */
    private fun resendStep() {
        // Any mStep outside 1 to 9 sends nothing.
        when (mStep) {
            STEP_MATCH_NETWORK1 -> {
                sendData(MATCH_NETWORK1)
            }
            STEP_MATCH_NETWORK2 -> {
                sendData(MATCH_NETWORK2)
            }
            STEP_GET_MAC -> {
                sendData(GET_MAC)
            }
            STEP_WRITE_SSID -> {
                sendData(WRITE_SSID + mScanResult!!.SSID)
            }
            STEP_WIRTE_PWD -> {
                sendData(WRITE_PWD + mWifiPwd)
            }
            STEP_WRITE_IP -> {
                sendData(writeIpCommand())
            }
            STEP_WRITE_MODEL -> {
                sendData(WRITE_MODEL)
            }
            STEP_WRITE_SET_WEBU -> {
                sendData(WRITE_SET_WEBU)
            }
            STEP_RESET -> {
                sendData(RESET)
            }
        }
    }

    /** The server address to write: the test one when factory_url is 1 (a missing key reads as -1). */
    private fun writeIpCommand(): String =
            if (SharedPreUtils.getInt(mContext?.applicationContext, "factory_url", -1) == 1) WRITE_IP_TEST else WRITE_IP  //1测试, 其他使用正式地址

    /**
     * Closes the given MAC, which may differ from the one stored by bleConnect.
     */
    fun bleDisconnect(ble: String) {
        BlueManager.getInstance().disonnect(ble)
    }

}
